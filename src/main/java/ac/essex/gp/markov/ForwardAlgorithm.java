package ac.essex.gp.markov;

/*
The Forward Algorithm: Calculating the probability of a sequence of observations

Suppose you have a set of states representing weather. A state could be 
Raining, Cloudy, or Sunny.
As a meteorologist, you want to find the probability of a sequence of obsevations (Rain/Rain,
Cloudy/Rain, Sunny/Cloudy...),
given the transition probabilities between the weather states (think weather state 
transition diagram), and given the probabilities of the various obserations for any 
given state (Rain prediction accuracy, etc).
This is the Forward Algorithm, one of it's application being Event Prediction. 

The Forward Algorithm, thus, is all about having a set of states, transition probabilities 
representing transitions between states, and probabilies representing the prediction 
reliabilities from every state.
Each state is associated with a probability value, and the end result is a final probability value as well.


Along the same line, other scenarios include recognition of a sequence of handwritten letters, 
speech recognition, natural language processing and classification, etc.
*/

public class ForwardAlgorithm {

}

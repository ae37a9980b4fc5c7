package ac.essex.gp.markov;

// Algorithm to find the most likely sequence of observations given also the future
// (i.e. not just going forward)
public class ForwardBackwardAlgorithm {

}

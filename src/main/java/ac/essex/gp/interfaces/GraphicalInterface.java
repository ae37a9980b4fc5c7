/*
 * Shows a running genetic programming job in Swing windows. The engine reports progress through
 * callbacks, and onStartEvolution must arrive first, because it stores the engine and problem and
 * then builds the main window, whose constructor reads the problem. Each generation end and each
 * good individual appends the current best to a results history, refreshes the code text, the
 * status labels and a line chart, and, depending on the problem class, renders a preview image or
 * updates a per-class score table. Menu handlers and callbacks share state such as the preview
 * flag, the last drawn fitness and the chosen training image index, and menu actions signal the
 * engine by setting flags on it.
 */
package ac.essex.gp.interfaces;

import ac.essex.gp.Evolve;
import ac.essex.gp.individuals.Individual;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.JasmineSegmentationProblem;
import ac.essex.gp.problems.Problem;
import ac.essex.gp.problems.ShapeClassificationProblem;
import ac.essex.gp.problems.picking.ClassifierPickingProblem2;
import ac.essex.gp.training.segmentation.TrainingImage;
import ac.essex.gp.util.ClassResult;
import ac.essex.gp.util.ClassResults;
import ac.essex.gp.util.DataStack;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * An interface for GUI based Genetic Programming.
 * Displays live results. 
 * <BR> Graphs results
 * <BR> Shows result
 * <BR> Displays results for segmentation problem
 * <BR> Displays classification results
 * 
 */
public class GraphicalInterface extends GPInterface
{
 /**
  * Main frame, created in onStartEvolution; it is null before that, so the event handlers test it
  * before use.
  */
 protected EvolutionWindow window    ;
 /**
  * Preview dialog, created when the Preview Image menu item is ticked or by the render task at
  * generation end.
  */
 protected ImageWindow     imageWindow  ;
 /**
  * Per-class table, built on the first generation end of a shape classification problem and only
  * updated after that.
  */
 protected ClassResultsWindow classWindow;

 /**
  * Set when evolution starts; it is the base for the elapsed seconds in the dialogs and labels and
  * for the elapsed milliseconds stored with each result.
  */
 protected long          startTime          ;
 /**
  * Gates image rendering at generation end; the Preview Image item toggles it and closing the
  * preview dialog clears it.
  */
 protected boolean       displayImage = true;

 /**
  * Best individual history, appended at every generation end and every good individual, and read
  * by the statistics dialog.
  */
 Vector<GenerationResult> results =  new Vector<GenerationResult>(10);

 
 int  counter      = 0    ; 
 /**
  * Training image index passed to describe when rendering the preview; the Preview menu items set
  * it.
  */
 int  index        = 0    ;
 /**
  * Counts onGoodIndividual calls and serves as the chart's x category in sub-generational mode.
  */
 int  subgeneration= 0;
 
 /**
  * Engine and problem captured at start; menu handlers set stopFlag and smack on the engine.
  */
 Evolve    e;
 Problem   p;

 	public static final int   NORMAL_GP = 1;
 	public static final int   SUB_GENERATIONAL_GP = 2;
 	
 	/**
 	 * In NORMAL_GP the chart plots errors per generation and the text shows Java code; in
 	 * SUB_GENERATIONAL_GP it plots hits per subgeneration and the text shows the problem's buffer.
 	 */
 	int     graphMode  = NORMAL_GP;
 	
 	public GraphicalInterface()
 	{
 	 try 
 	 {
 	      // Sets the look and feel before any window is built; on failure a message is printed and
 	      // Swing keeps its default look.
 	      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
     } catch (Exception e) 
 	 {
 	   System.out.println("Unable to load native look and feel");
 	 }   
 	 
 	} // end of constructor
 	
 	public void writeToClipboard(    String  contents)
 	{
         // Wraps the text as a transferable; the null owner below means no callback when another
         // program takes the clipboard.
         StringSelection stringSelection = new StringSelection(contents);
         Clipboard clipboard = 
         Toolkit.getDefaultToolkit().getSystemClipboard();
         clipboard.setContents(stringSelection, null);
	} // end 	of writeToClipboard
 	
 	
 	public void dispose()
 	{
 	   // Disposes only the windows that were actually created.
 	   if (window != null) window.dispose();
 	   if (imageWindow != null) imageWindow.dispose();
 	   if (classWindow != null) classWindow.dispose();

 	} // end of dispose 
 	
//	==================================================================================================
// EVENTS from GP 
//==================================================================================================
// EVENTS -----------------------------------------------------------------------------------------
	public void onStartEvolution(    Evolve e,
            		     Problem p
            		 ) 
	{

	  // These must be assigned before the window is built below, because the EvolutionWindow
	  // constructor reads p to decide whether to add the Preview menu.
	  this.e  = e;
	  this.p = p;
	  
	  String  message = p.getName();
      startTime = System.currentTimeMillis();
      
//    	 ------------------------------------------------------------
      if (p instanceof ClassifierPickingProblem2)
      {
    	 // The mode is fixed before the window exists; displayIndividual and updateChart branch on
    	 // it.
    	 graphMode = GraphicalInterface.SUB_GENERATIONAL_GP;  
      } // end of if : check for specific Graph behaviour
      
      

      window = new EvolutionWindow();     
      window.setTitle(message + " - Genetic Programming");
	} // end of onStartEvolution


	public void onStopped() 
	{
      long currentTime   = System.currentTimeMillis();
      // Integer division truncates, e.g. 2999 ms reports 2 seconds.
      long elapsedSecond = (currentTime - startTime)/1000;

      JOptionPane.showMessageDialog(null, "Genetic Programming stopped.\n" + elapsedSecond + " seconds elapsed." ); 
  	} // end of onStopped


  	public void onGenerationStart()
  	{
      if(window != null)
      {
         // currentGeneration is inherited from GPInterface.
         window.updateGenerationNumber(currentGeneration);
      }      
  	} // end of onGenerationStart  


	public void onGoodIndividual(Individual individual) 
	{
		if(window != null ) 
		{
           // displayIndividual charts with the subgeneration value before the increment below, so
           // the first good individual is plotted at subgeneration 0.
           window.displayIndividual(individual);
           subgeneration++;
           if (bestIndividual != null)
           {
             // Records the inherited bestIndividual rather than the individual passed in, with the
             // time elapsed since start.
             results.add(new GenerationResult(currentGeneration,bestIndividual,System.currentTimeMillis()-startTime));
   	       } // end of if
           
		} // end of if  		
	} // end of onGoodIndividual

	
	long lastTime = 0;
	public void incrementIndividualEvaluations()
	{
	  super.incrementIndividualEvaluations();
	  
	  
      // Throttles label updates to at most one per second; because lastTime starts at 0, the first
      // call updates at once.
      if ((System.currentTimeMillis()-lastTime) > 1000)
      {
        if (window != null)
        {
          window.individuals.setText("Individuals: " + getTotalIndividualsEvaluated());
          window.updateTime();
        }

        lastTime = System.currentTimeMillis();
	  } // end 	of if  
	} // end of incrementIndividualEvaluations
	
	/**
	 * -1 forces a redraw on the next render; the preview toggle and image menu items reset it to
	 * that value.
	 */
	double previousFitness = -1;
    /**
     * Set while a render task runs so that onGenerationEnd does not queue another one until it
     * finishes.
     */
    boolean alreadyWorking = false;
  	/**
  	 * Synchronized so that concurrent callers do not interleave appends to the history and updates
  	 * to the window.
  	 */
  	public synchronized void onGenerationEnd()
  	{
 	   if (bestIndividual != null)
 	   {
          // One history entry per generation, taken from the inherited best individual.
          results.add(new GenerationResult(currentGeneration,bestIndividual,System.currentTimeMillis()-startTime));
	   } // end of if

 	   if(window != null )
       {
   	     window.individuals.setText("Individuals: " + getTotalIndividualsEvaluated());
           window.displayIndividual(bestIndividual);
            
        // Copied into a final local so the deferred task labels the image with the generation that
        // queued it, even if currentGeneration has moved on by then.
        final int generationNumber = currentGeneration;
           
           // Display image (if applicable)
           if (p instanceof JasmineSegmentationProblem && displayImage && !alreadyWorking)
           {
             // invokeLater treats this Thread object only as a Runnable, so run executes on the
             // Swing event thread and no new thread is started.
             SwingUtilities.invokeLater(new Thread()
             { 
               public void run()
               {  alreadyWorking = true;  
                // Redraws only when the best fitness differs from the last one drawn or no image
                // is shown yet.
                if ((bestIndividual.getKozaFitness() != previousFitness) || (imageWindow.image.getIcon() == null))  
                {
                  if (imageWindow == null) imageWindow = new ImageWindow();
                  	 
                  imageWindow.lblMessage.setText("Drawing...");
               
                  // Stores the fitness now, so an unchanged best does not trigger another redraw.
                  previousFitness = bestIndividual.getKozaFitness();

                  // IMAGE ONLY
               
                  Object  o = p.describe(bestIndividual,new DataStack(),index);   
                  if (o != null && (o instanceof BufferedImage))
                  {
                    BufferedImage   i = (BufferedImage)o;
                    imageWindow.setImage(i);
                  } // end of if : draw image
                  imageWindow.lblMessage.setText("Result of generation: " + generationNumber);
                } // end of if : different fitness
               
              alreadyWorking = false;
              } // end of run	
             });     
          	}  // end of if	   
	   
//           Display classification results (if applicable)
           if (p instanceof ShapeClassificationProblem)
           {
              // For this problem type describe returns per-class totals and correct counts.
              ClassResults results = (ClassResults)p.describe(bestIndividual,new DataStack(),index);   

              if (classWindow == null) 
              {
                // The first call sizes the table to the class count; later calls only relabel, so
                // the class list is assumed not to grow.
                classWindow = new ClassResultsWindow(results);
               } else {
            	  classWindow.update(results);
			  } // end of if : new or update
              
              
			} // end 	of if : shape classification problem
       } // end of if  

  } // end of onGenerationEnd

	   
//---
	class StatisticsDisplay extends JDialog
	{
	  JTextArea area = new JTextArea();
		
	  public StatisticsDisplay(Vector<GenerationResult>  results)	  
	  {
		 JScrollPane pane = new JScrollPane(area);
		    
		 StringBuffer   buffer = new StringBuffer(GenerationResult.getCSVHeader());
		 buffer.append("\n");
		 // Starting at -1 makes the first result always print; after that, only rows whose hits
		 // differ from the previous printed row appear, e.g. hits 3,3,5,5,5 give two rows.
		 int previousHits = -1;
		 for (int i =0;i < results.size();i++)
		 {
		   GenerationResult result = results.elementAt(i);
           if (result.individual.getHits() != previousHits)
           {
             previousHits =     result.individual.getHits();
             buffer.append(result.toCSV());
		     buffer.append("\n");
           } // end of if
		 } // end of for all results
		 
		 
		 area.setText(buffer.toString());
         getContentPane().add(pane,BorderLayout.CENTER);

		    
     JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
     JButton  btnOK      = new JButton("OK"              );
     btnOK.addActionListener(new ActionListener() 
     {
        public void actionPerformed(ActionEvent e) 
        {
          // Closing through OK and closing through the window frame both dispose the dialog.
          dispose();
        } // end    of  event  
     });     
     addWindowListener(new WindowAdapter()
     {
        public void windowClosing(WindowEvent e) 
        {
           dispose();
        } // end of windowClosing
     });      

     panel.add(btnOK); 		  	   
	 getContentPane().add(panel, BorderLayout.SOUTH);	    		    
		    
	  setTitle("GP Summary");	    
	  setSize(300,340);
      setLocation(200,200);
	  setVisible(true);	    		    
	  }   	
	} // end of inner class StatisticsDisplay
	
// EVENTS -----------------------------------------------------------------------------------------
	
   public void onEndEvolution(GPParams cg) 
   {
      // isIdeal is an inherited flag chosen by the engine run.
      if (isIdeal)
      {
        JOptionPane.showMessageDialog(window, "Found ideal individual", "Complete!", JOptionPane.INFORMATION_MESSAGE);
      } // end of if : ideal individual found
      else 
      {
        JOptionPane.showMessageDialog(window, "Reached " + currentGeneration + " generations.", "Complete!",JOptionPane.INFORMATION_MESSAGE);
      } // end of if : no individual found 
      
   } // end of onEndEvolution
//==================================================================================================
// MESSAGES
//==================================================================================================
   
   public void fatal(   String s)
   {
	  // Shown modally over the main window; this blocks the calling thread until the user
	  // dismisses it.
	  JOptionPane.showMessageDialog(window, s, "Error", JOptionPane.ERROR_MESSAGE);
	} // end 	of fatal	

   public void message(String s)
   {
	  JOptionPane.showMessageDialog(window, s,"Message",JOptionPane.INFORMATION_MESSAGE);
	} // end 	of message
   
	/**
	 * Main frame: chart label in the centre, code text on the east side, a status row with the
	 * Smack button at the bottom, and File, Edit and View menus, plus Preview for segmentation
	 * problems.
	 */
	class EvolutionWindow extends JFrame 
	{
	  JLabel                 generationNumber;
      JLabel                 fitness         ;
      JLabel                 hits            ; 
      JLabel                 time            ;
      JLabel                 individuals     ;
      JMenuItem              mnuExit         ;
      JMenuItem              mnuExportStats  ;
      JCheckBoxMenuItem      mnuDisplayImage ;
      JLabel                 chart           ;
      JTextArea              displayIndividual;
      /**
       * Accumulates every plotted point; updateChart rebuilds the whole chart from it each time.
       */
      DefaultCategoryDataset series = new DefaultCategoryDataset();
      JButton                smack;
	 
		public EvolutionWindow()
		{
		 Container c = getContentPane(); 
		 
		 // ===========================================================
		  generationNumber = new JLabel("Initialising...");
		  fitness          = new JLabel();
		  hits             = new JLabel();
		  time             = new JLabel();
		  individuals      = new JLabel();
		  chart            = new JLabel();
		  c.add(chart, BorderLayout.CENTER);
		 // ===========================================================
		  displayIndividual = new JTextArea("Evaluating: Generation 0");
		  JScrollPane pane = new JScrollPane(displayIndividual);
		  // Under BorderLayout EAST only the preferred width of 350 is used, and the height
		  // stretches to fill the frame.
		  pane.setPreferredSize(new Dimension(350,-1)); 
		  
		  c.add(pane, BorderLayout.EAST);
		 // ===========================================================

		 // View Image??
		  mnuDisplayImage = new JCheckBoxMenuItem("Preview Image");
		  // F1 toggles the preview without opening the menu.
		  mnuDisplayImage.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));		 
		  mnuDisplayImage.addActionListener(new ActionListener() 
		  {
			    public void actionPerformed(ActionEvent e) 
  	            {	
                  // Unticking closes the preview through onClose; ticking resets previousFitness
                  // so the next generation end redraws into a new dialog.
                  if (!mnuDisplayImage.isSelected())
                  {
                    if (imageWindow != null) imageWindow.onClose();
                  } else {
                	  previousFitness = -1;
                      imageWindow     = new ImageWindow(); 	  
				  } // end of if : display images
                  displayImage = mnuDisplayImage.isSelected();  
  	           } // end of actionPerformed
		  }); // end of addActionListener
		  // Starts ticked to match displayImage, although no preview dialog exists until a render
		  // or a toggle creates one.
		  mnuDisplayImage.setSelected(displayImage);
		  
		  mnuExportStats = new JMenuItem("Export Statistics");
		  mnuExportStats.addActionListener(new ActionListener() 
          {
             public void actionPerformed(ActionEvent arg0) 
             {
			   // Builds a summary dialog from the history as it stands at the moment of the click.
			   new StatisticsDisplay(results);
			 } 
          }); 
		  
		  // Stop the process
		  JMenuItem mnuStop = new JMenuItem("Stop");
		  mnuStop.addActionListener(new ActionListener() 
		  {
			    public void actionPerformed(ActionEvent e) 
  	            {	
                  // Signals the engine to stop and disables the item so it cannot be pressed
                  // again.
                  GraphicalInterface.this.e.stopFlag = true;
                  ((JMenuItem)e.getSource()).setEnabled(false);
				   
  	           } // end of actionPerformed
		  }); // end of addActionListener
		  mnuExit = new JMenuItem("Exit");
		  mnuExit.addActionListener(new ActionListener() 
          {
             public void actionPerformed(ActionEvent arg0) 
             {
              onExit();   
			  }                               
          });
		 // ===========================================================
		  JMenuItem   mnuCopyToClipboard = new JMenuItem("Copy code to clipboard");
		  mnuCopyToClipboard.addActionListener(new ActionListener() 
		  {
			   public void actionPerformed(ActionEvent arg0) 
			   {
			    // Copies whatever the text area shows, Java code or the picking problem's buffer.
			    writeToClipboard(displayIndividual.getText());   
			   }
		  });
		  
		  JMenu mnuEdit = new JMenu("Edit");
		    mnuEdit.add(mnuCopyToClipboard);
		 // ===========================================================
		 // ===========================================================
		  smack = new JButton("Smack");
		  smack.addActionListener(new ActionListener() 
		  {
			 public void actionPerformed(ActionEvent arg0) 
			 {
				// Raises the engine's smack flag; it is never cleared here.
				GraphicalInterface.this.e.smack = true;
	   	     }
		  });
		 
		 // ===========================================================
		  JMenu mnuFile = new JMenu("File");
		  mnuFile.add(mnuExportStats);
		  mnuFile.addSeparator();
		  mnuFile.add(mnuStop);
          mnuFile.add(mnuExit);
          
         // ================================
         JMenu mnuView = new JMenu("View");
         mnuView.add(mnuDisplayImage);
         // ================================
         JMenuBar bar = new JMenuBar();		  
		   bar.add(mnuFile);
           bar.add(mnuEdit);
         
           bar.add(mnuView);
           // ----------------------------------------
           // Specific menus
           // ----------------------------------------
           if (p instanceof JasmineSegmentationProblem)
           {
             Vector<TrainingImage> trainingData = ((JasmineSegmentationProblem)p).trainingData;
             JMenu mnuImages = new JMenu("Preview");
             for (int i = 0;i < trainingData.size();i++)
             {
            	TrainingImage  image = trainingData.elementAt(i);
            	// Each item carries its position i, which becomes the render index when chosen.
            	mnuImages.add(new ImageMenu(image,i));
			 } // end of for
             
             bar.add(mnuImages);
           } // end of if : Jasmine Segmentation problem
           // ----------------------------------------
           // ----------------------------------------
		  
		  setJMenuBar(bar);
		  
		  // One row of six cells matches the six components added below.
		  JPanel panel = new JPanel(new GridLayout(1,6)); 
		  	     panel.add(generationNumber);
		  		 panel.add(individuals);
		  		 panel.add(fitness);
                 panel.add(hits);
                 panel.add(time);		 
                 panel.add(smack);
            
		  c.add(panel, BorderLayout.SOUTH);		  
		 // ===========================================================
		  
          		  
		  setTitle("Genetic Programming");
		  addWindowListener(new WindowAdapter() 
		  {
           public void windowClosing(WindowEvent e) 
           {
            onExit();                
           } // end of windowClosing
          }); // end of addWindowListener
		  
          setSize(700, 300);
          setLocation(290,362);
          setVisible(true);
		 } // end of constructor
		
			
		 public void onExit() 
		 {
           // Stops the engine, closes the preview and this frame; the class results window is left
           // open.
           GraphicalInterface.this.e.stopFlag = true;
           if (imageWindow != null)imageWindow.dispose();
           dispose();
        } // end of onExit

		 
		 public void updateGenerationNumber(int generation)
		 {
	      generationNumber.setText("Generation: " + generation); 
		 }
         

         public void displayIndividual(Individual individual)
  	     {
            if(individual != null) 
            {
              if (graphMode == NORMAL_GP)
              {
               String s = individual.toJava();
               // Text is replaced only when the code changed, so the selection is not reset
               // needlessly.
               if (!s.equals(displayIndividual.getText()))
               {
			    displayIndividual.setText(s);
			    // Selects the nine characters before the last one, moving the caret near the end
			    // of the code.
			    displayIndividual.setSelectionStart(s.length()-10);
			    displayIndividual.setSelectionEnd  (s.length()-1);  
			   } // end 	of if
              } else {
            	  // This branch runs only in SUB_GENERATIONAL_GP, which is set only for
            	  // ClassifierPickingProblem2, so the cast matches.
            	  ClassifierPickingProblem2 p = (ClassifierPickingProblem2)GraphicalInterface.this.p;
               displayIndividual.setText(p.buffer.toString());            	  
			  } // end 	of if : graph mode	   
        		    		   
    	      fitness.setText("Errors: " + individual.getKozaFitness())   ;
    	      hits              .setText(" Hits: " + individual.getHits())       ;
              // Both event paths pass through here, so each good individual and each generation
              // end adds a chart point.
              updateChart(individual.getKozaFitness(), individual.getHits(), GraphicalInterface.this.currentGeneration);
            } // end of if
  		 } // end 	of displayIndividual
  	 
         public void updateTime()
         { 
   	       long currentTime   = System.currentTimeMillis();
           long elapsedSecond = (currentTime - startTime)/1000;
      	   time.setText("Time: " + elapsedSecond + " secs.");
	     }
         
         public void updateChart(    double  fitness,int hits,int generation)
         {
          if (graphMode == NORMAL_GP)
          {      
           // The category key is the generation as text; DefaultCategoryDataset replaces an
           // existing value under the same key, so repeated calls in one generation keep only the
           // latest errors.
           series.addValue(fitness,"row1",String.valueOf(generation));
          } else {
        	 series.addValue(hits,"row1",String.valueOf(subgeneration));   
		  } // end of if : graph mode 
          JFreeChart    jfreechart; 
        	        
          // A fresh line chart is created on every update, without legend, tooltips or URLs, with
          // axis labels that follow the graph mode.
          jfreechart = ChartFactory.createLineChart(null, (graphMode == NORMAL_GP ? "Generations" : "Sub Generations"), (graphMode == NORMAL_GP ? "Errors" : "Hits"), series, PlotOrientation.VERTICAL, false, false, false);
          // Rendered at the label's current size, so the picture follows window resizes on the
          // next update.
          BufferedImage image = jfreechart.createBufferedImage(chart.getWidth(),chart.getHeight());
          chart.setIcon(new ImageIcon(image));
         } // end of updateChart



	  } // end of inner class EvolutionWindow
	
	class ImageWindow extends JDialog
	{
       JLabel image     ;
       JLabel lblMessage;
       
       public ImageWindow()
       {
         // Owned by the main frame, which therefore must exist before any preview dialog is
         // created.
         super(window);
       
	     setTitle("Result Viewer");
         image     = new JLabel();
		 lblMessage= new JLabel();
		 		 
         getContentPane().add(image,      BorderLayout.CENTER);
		 getContentPane().add(lblMessage, BorderLayout.SOUTH);
		 
		 
		 // Aligned horizontally with the main frame and placed 50 pixels from the top of the
		 // screen.
		 setLocation((int)window.getLocation().getX(), 50);
		 setVisible(true);
		 addWindowListener(new WindowAdapter() 
         {
          public void windowClosing(WindowEvent e) 
          {
           onClose();                
          } // end of windowClosing
         }); // end of addWindowListener
	   } // end of constructor
		
       public void setImage(    BufferedImage i)    	
       {
          // Adds 50 pixels of height for the message label and the title bar.
          setSize(i.getWidth(), i.getHeight() + 50);
         image.setIcon(new ImageIcon(i));
       } // end of setImage

       public void onClose()
       {
         // Clears the flag and unticks the menu so generation ends stop rendering until the user
         // ticks it again.
         displayImage = false;
         window.mnuDisplayImage.setSelected(false);
         dispose();
       } // end of onClose
       
	} // end 	of inner class ImageWindow	
	
	
	class ClassResultsWindow extends JDialog
	{
	  /**
	   * Column indices into each row of classResults.
	   */
	  public static final int TOTAL   = 0;	
	  public static final int CORRECT = 1;	
	  public static final int PERCENT = 2;	 
	 
	  
      /**
       * One row per class, holding the total, correct and percent labels.
       */
      JLabel[][] classResults;	
	  
	  public ClassResultsWindow(ClassResults results)
      {
       super(window);	
       setTitle("Live Results");
       
       Container c = getContentPane();
        
       classResults = new JLabel[results.classes.size()][3];
       
       // Create the container
       c.setLayout(new GridLayout(results.classes.size()+1,4));
       c.add(new JLabel("Class"));
       c.add(new JLabel("Total"));
       c.add(new JLabel("Correct"));
       c.add(new JLabel("%"));
       // Create the result objects
       for (int i =0;i < results.classes.size();i++)
       {
    	 ClassResult result = results.classes.elementAt(i);
     	 
    	 c.add(new JLabel(result.name));
    	 
         classResults[i][TOTAL] = new JLabel("?");
         c.add(classResults[i][TOTAL]);
        
         classResults[i][CORRECT] = new JLabel("?");
         c.add(classResults[i][CORRECT]);

         classResults[i][PERCENT] = new JLabel("?");
         c.add(classResults[i][PERCENT]);
       } // end of for : adding labels 
       // Height is 20 pixels per class plus 40, e.g. 5 classes give 140.
       setSize(300,20*results.classes.size()+40);
	   setVisible(true);
			   
		      
      	 // Fills the "?" placeholders with the first figures straight away.
      	 update(results);		
        } // end of ClassResultsWindow (constructor)	

	  public void update(ClassResults results)
      {
       DecimalFormat formatter = new DecimalFormat("0.0");
       for (int i =0;i < results.classes.size();i++)
       {
         ClassResult result = results.classes.elementAt(i);
         classResults[i][TOTAL].setText(String.valueOf(result.total));
         classResults[i][CORRECT].setText(String.valueOf(result.correct));
        
         // Computed in double so fractions survive, e.g. 7 correct of 8 gives 87.5, shown as
         // "87.5".
         double    percent = (100*((double)result.correct/result.total));
         classResults[i][PERCENT].setText(formatter.format(percent));
       	  
       } // end of for : all classes
     	  
	  } // end of update

	  
	} // end of inner class ClassResultsWindow
	
	class ImageMenu extends JMenuItem
	{
	  int    imageIndex = 0;
	  
	  public ImageMenu(    TrainingImage image,int imageIndex)
      {
        super("Image " + imageIndex);	
        this.imageIndex = imageIndex;
        
        addActionListener(new ActionListener() 
        {
        	      
         public void actionPerformed(ActionEvent e) 
         {	
         // Resetting previousFitness makes the next generation end redraw using the newly chosen
         // training image index.
         previousFitness = -1;
         index = ImageMenu.this.imageIndex;
		 
		 } // end of actionPerformed
        }); // end 	of addActionListener
        
	  } // end of constructor
	 
	} // end of ImageMenu
}

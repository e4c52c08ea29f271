/*
 * Runs an interactive genetic programming search in which each program maps a pixel's coordinates
 * to a colour, and a person ranks the resulting pictures by clicking on them. The initialise and
 * customiseParameters methods set up the node set and a population of 10. Each generation,
 * evaluateIndividuals swaps programs that ignore the coordinates or draw a flat picture for fresh
 * random ones, then shows the rest in pairs in an ImageWindow. The evolution thread blocks in
 * requestFitnessFromUser until a click on the event thread calls submitValue. The two threads
 * share the monitor, the ind1/ind2 fields and the static coordinate fields that render sets, and
 * Save writes a program as Java source plus a bitmap.
 */
package ac.essex.gp.problems.art;

import ac.essex.gp.Evolve;
import ac.essex.gp.individuals.Individual;
import ac.essex.gp.interfaces.GPActionListener;
import ac.essex.gp.nodes.Add;
import ac.essex.gp.nodes.IF_FP;
import ac.essex.gp.nodes.Mul;
import ac.essex.gp.nodes.Sub;
import ac.essex.gp.nodes.ercs.BoolERC;
import ac.essex.gp.nodes.ercs.LargeIntERC;
import ac.essex.gp.nodes.logic.More;
import ac.essex.gp.nodes.math.Cos;
import ac.essex.gp.nodes.math.Exp;
import ac.essex.gp.nodes.math.Log;
import ac.essex.gp.nodes.math.Signum;
import ac.essex.gp.nodes.math.Sin;
import ac.essex.gp.nodes.math.Tan;
import ac.essex.gp.nodes.math.Ulp;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.DataStack;
import ac.essex.gp.problems.Problem;
import ac.essex.gp.problems.examples.art.nodes.DistFromBottomRight;
import ac.essex.gp.problems.examples.art.nodes.DistFromCentre;
import ac.essex.gp.problems.examples.art.nodes.DistFromCoordinate;
import ac.essex.gp.problems.examples.art.nodes.DistFromTopLeft;
import ac.essex.gp.problems.examples.art.nodes.Randomiser;
import ac.essex.gp.problems.examples.art.nodes.RoundUp;
import ac.essex.gp.problems.examples.art.nodes.colour.ColourCombiner;
import ac.essex.gp.problems.examples.art.nodes.colour.ColourERC;
import ac.essex.gp.problems.examples.art.nodes.colour.RGBNode;
import ac.essex.gp.problems.examples.art.nodes.coordinates.AddCoordX;
import ac.essex.gp.problems.examples.art.nodes.coordinates.AddCoordY;
import ac.essex.gp.problems.examples.art.nodes.coordinates.CosCoordinate;
import ac.essex.gp.problems.examples.art.nodes.coordinates.Dist;
import ac.essex.gp.problems.examples.art.nodes.coordinates.FixedXPoint;
import ac.essex.gp.problems.examples.art.nodes.coordinates.FixedYPoint;
import ac.essex.gp.problems.examples.art.nodes.coordinates.MulCoordX;
import ac.essex.gp.problems.examples.art.nodes.coordinates.MulCoordY;
import ac.essex.gp.problems.examples.art.nodes.coordinates.PositionX;
import ac.essex.gp.problems.examples.art.nodes.coordinates.PositionY;
import ac.essex.gp.problems.examples.art.nodes.coordinates.RandomXPoint;
import ac.essex.gp.problems.examples.art.nodes.coordinates.RandomYPoint;
import ac.essex.gp.problems.examples.art.nodes.coordinates.SinCoordinate;
import ac.essex.gp.problems.examples.art.nodes.coordinates.SubCoordX;
import ac.essex.gp.problems.examples.art.nodes.coordinates.SubCoordY;
import ac.essex.gp.tree.TreeBuilder;
import ac.essex.ooechs.imaging.commons.PixelLoader;
import ac.essex.ooechs.imaging.commons.StatisticsSolver;
import ac.essex.ooechs.imaging.commons.util.FileIO;
import ac.essex.ooechs.imaging.commons.util.panels.ImagePanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class EvoArtProblem extends Problem
{
    /**
     * Hands this problem to Evolve and starts the run.
     */
    public static void main(String args[])
    {
        new Evolve(new EvoArtProblem()).start();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Initialise the problem with regards to Genetic Programming by
    // registering the nodes that programs may be built from.
    ///////////////////////////////////////////////////////////////////////////
    public void initialise(Evolve e, GPParams params)
    {
        // General functions
        params.registerNode(new IF_FP());
        params.registerNode(new More());

        // Arithmetic
        params.registerNode(new Add());
        params.registerNode(new Sub());
        params.registerNode(new Mul());

        // Maths
        params.registerNode(new Sin());
        params.registerNode(new Cos());
        params.registerNode(new Tan());
        params.registerNode(new Log());
        params.registerNode(new Exp());
        params.registerNode(new Ulp());
        params.registerNode(new Signum());

        // Terminals
        params.registerNode(new LargeIntERC());
        params.registerNode(new BoolERC());

        // Variables
        params.registerNode(new DistFromCentre());
        // These distance nodes and the coordinate nodes below give a program ways to depend on the
        // pixel being drawn.
        params.registerNode(new DistFromCoordinate());
        params.registerNode(new DistFromTopLeft());
        params.registerNode(new DistFromBottomRight());

        params.registerNode(new RoundUp());

        params.registerNode(new Dist());
        params.registerNode(new Dist());

        params.registerNode(new RandomXPoint());
        params.registerNode(new RandomYPoint());
        params.registerNode(new FixedXPoint());
        params.registerNode(new FixedYPoint());

        // render sets PositionX.CURRENT_VALUE and PositionY.CURRENT_VALUE before each execute,
        // which is how these nodes see the pixel being drawn.
        params.registerNode(new PositionX());
        params.registerNode(new PositionY());
        params.registerNode(new PositionX());
        params.registerNode(new PositionY());
        params.registerNode(new Randomiser());

        params.registerNode(new SinCoordinate());
        params.registerNode(new CosCoordinate());
        params.registerNode(new MulCoordX());
        params.registerNode(new MulCoordY());
        params.registerNode(new SubCoordX());
        params.registerNode(new SubCoordY());
        params.registerNode(new AddCoordX());
        params.registerNode(new AddCoordY());

        // The return type set below is RGBNode.TYPE, so evolved trees are built to yield a colour,
        // which render reads as a packed RGB int.
        params.registerNode(new RGBNode());

        params.registerNode(new ColourCombiner());
        params.registerNode(new ColourERC());

        // The evolved program returns a colour
        params.setReturnType(RGBNode.TYPE);
    }

    public String getName()
    {
        return "Evolutionary Art Problem";
    }

    ///////////////////////////////////////////////////////////////////////////
    // Customise the default parameters.
    ///////////////////////////////////////////////////////////////////////////


    public void customiseParameters(GPParams params)
    {
        // Every displayed pair needs a click, so with 10 individuals up to 10·9/2 = 45 comparisons
        // are asked for each generation.
        params.setPopulationSize(10);
        params.setEliteCount(0);
        params.setTreeBuilder(TreeBuilder.FULL);
    }


    public void onGenerationStart()
    {
        // A fresh list each generation, so hashes from earlier generations are not carried over.
        hashes = new Vector<ImageHash>();
    }

    /**
     * ImageHash entries for the current generation; replaced at each onGenerationStart.
     */
    Vector<ImageHash> hashes;

    /**
     * Written on the evolution thread and read by the Save buttons on the event thread, hence
     * volatile.
     */
    volatile Individual ind1;
    volatile Individual ind2;
    /**
     * Counts calls to evaluateIndividuals and is only shown in the window's label.
     */
    int generation = 0;

    /**
     * Created by the first requestFitnessFromUser and reused for every later pair.
     */
    ImageWindow window;

    ///////////////////////////////////////////////////////////////////////////
    // Evaluate the individuals by asking the user to compare pairs of
    // rendered images.
    ///////////////////////////////////////////////////////////////////////////
    public int evaluateIndividuals(Vector<Individual> population, Evolve e, GPParams params, GPActionListener gpinterface)
    {
        // Move through the population comparing all the individuals against all the others.
        // Output which individuals have the most wins.

        Vector<Comparison> comparisons = new Vector<Comparison>();

        // Perform a test to see whether the image uses the coordinates
        // If so, check whether the image is blank
        // If not, compare against the other images
        Vector<Individual> toBeChecked = new Vector<Individual>();

        // First pass: after one execute, usesImaging decides whether the program is worth
        // rendering; the flag is cleared first so only this run can set it.
        for (int i = 0; i < population.size(); i++)
        {
            Individual individual = population.elementAt(i);
            DataStack data = new DataStack();
            data.usesImaging = false;
            individual.execute(data);
            if (data.usesImaging)
            {
                // A 10x10 render is enough to spot a flat picture cheaply before the 200x200
                // renders used for display.
                BufferedImage image = render(10, 10, individual);
                if (!imageIsBlank(image))
                {
                    toBeChecked.add(individual);
                } else
                {
                    // The blank program is replaced in place by a new random one with fitness
                    // population.size()+1, the same as a shown candidate that wins nothing (11
                    // with 10 individuals); the newcomer is not executed or shown this generation.
                    Individual ind = params.getTreeBuilder().generateIndividual(params);
                    ind.setKozaFitness(population.size() + 1);
                    population.setElementAt(ind, i);
                }
            } else
            {
                Individual ind = params.getTreeBuilder().generateIndividual(params);
                ind.setKozaFitness(population.size() + 1);
                population.setElementAt(ind, i);
            }
        }

        for( int i=0; i<toBeChecked.size(); i++){
            Individual ind = toBeChecked.elementAt(i);
            // Every shown candidate starts at population.size()+1 and loses one per win, so with
            // 10 individuals and 4 candidates the possible fitnesses run from 11 down to 8.
            ind.setKozaFitness( population.size()+1 );

            // Comparison.equals treats (i,j) and (j,i) as equal, so contains keeps only one of
            // each: n candidates give n(n-1)/2 comparisons, e.g. 4 give 6.
            for (int j = 0; j < toBeChecked.size(); j++)
            {
                if (i != j)
                {
                    Comparison c = new Comparison(i, j);
                    if (!comparisons.contains(c))
                        comparisons.add(c);
                }
            }
        }

        System.out.println("There are " + comparisons.size() + " comparisons to be made.");

        for (int i = 0; i < comparisons.size(); i++)
        {
            Comparison comparison = comparisons.elementAt(i);
            // The stored indexes point into toBeChecked, not into population.
            Individual first = toBeChecked.elementAt(comparison.index1);
            Individual second = toBeChecked.elementAt(comparison.index2);

            // Render the images
            int size = 200;

            BufferedImage image1 = render(size, size, first);
            BufferedImage image2 = render(size, size, second);

            // Kept in fields so the window's Save buttons act on the pair currently on screen: set
            // only once the new pair is rendered, just before it is shown.
            ind1 = first;
            ind2 = second;

            // Blocks this thread until a panel is clicked; the result is 1 or 2 for the clicked
            // image, or 0 if the wait was interrupted, which gives neither a win.
            int result = requestFitnessFromUser(generation, image1, image2);

            if (result == 1)
            {
                ind1.setKozaFitness(ind1.getKozaFitness() - 1);
            }
            if (result == 2)
            {
                ind2.setKozaFitness(ind2.getKozaFitness() - 1);
            }
        }
        // Each win lowers the fitness by one, so fewer is better.

        generation++;

        // Returns how many pairs were shown this generation.
        return comparisons.size();
    }

    /// //////////////////////////////////////////////////////////////////////////////////////////

    protected class Comparison
    {
        /**
         * Indexes into toBeChecked of the two candidates.
         */
        int index1;
        int index2;
        int winner = -1;

        public Comparison(int index1, int index2)
        {
            this.index1 = index1;
            this.index2 = index2;
        }

        @Override
        public boolean equals(Object o)
        {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Comparison other = (Comparison) o;

            // Both orders match, so the pair (2,5) equals (5,2).
            if (other.index1 == index1 && other.index2 == index2) return true;
            if (other.index2 == index1 && other.index1 == index2) return true;

            return false;
        }

        @Override
        public int hashCode()
        {
            int result = index1;
            result = 31 * result + index2;
            return result;
        }
    }

    /// //////////////////////////////////////////////////////////////////////////////////////////

    public void evaluate(Individual ind, DataStack data, Evolve e)
    {
        // Fitness is assigned in evaluateIndividuals.
    }

    /// //////////////////////////////////////////////////////////////////////////////////////////

    public synchronized int requestFitnessFromUser(int generation, BufferedImage image1, BufferedImage image2)
    {
        // The monitor is held on entry, and wait() releases it, letting submitValue and a
        // Save-triggered render run on the event thread while this thread is parked.
        try
        {
            if (window == null)
            {
                window = new ImageWindow();
            }

            window.imagePanel1.setImage(image1);
            window.imagePanel2.setImage(image2);
            window.generation.setText("Generation " + generation);

            // Woken by submitValue's notify after a click has set chosenImage.
            wait();

            return window.chosenImage;
        } catch (InterruptedException e)
        {
            return 0;
        }
    }

    public synchronized void submitValue()
    {
        // Must be synchronized because notify needs the monitor that requestFitnessFromUser waits
        // on; the clicked panel sets chosenImage before calling this.
        notify();
    }

    /**
     * Collects the grey value of every pixel and returns the range StatisticsSolver reports for
     * them.
     */
    public double getStandardDeviation(BufferedImage image)
    {
        PixelLoader img = new PixelLoader(image);

        StatisticsSolver s = new StatisticsSolver();

        for (int y = 0; y < image.getHeight(); y++)
        {
            for (int x = 0; x < image.getWidth(); x++)
            {
                s.addData(img.getGreyValue(x, y));
            }
        }

        return s.getRange();
    }

    /**
     * An image counts as blank when every pixel has the same RGB as pixel (0,0), or when the grey
     * values span a range under 10, e.g. a picture whose grey values all lie between 100 and 108.
     */
    public boolean imageIsBlank(BufferedImage image)
    {
        PixelLoader img = new PixelLoader(image);

        StatisticsSolver s = new StatisticsSolver();

        int firstValue = image.getRGB(0, 0);
        boolean different = false;

        for (int y = 0; y < image.getHeight(); y++)
        {
            for (int x = 0; x < image.getWidth(); x++)
            {
                if (image.getRGB(x, y) != firstValue) different = true;
                s.addData(img.getGreyValue(x, y));
            }
        }

        if (!different) return true;
        if (s.getRange() < 10) return true;

        return false;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////

    public class ImageHash
    {
        public int fitness;
        /**
         * Twenty samples taken along the diagonal at (0,0), (3,3) up to (57,57), so the image must
         * be at least 58 pixels wide and high.
         */
        int total = 20;
        int[] values;

        /**
         * Stays true only if every sample equals the first one.
         */
        public boolean blank = true;

        public ImageHash(BufferedImage image)
        {
            values = new int[total];

            for (int i = 0; i < values.length; i++)
            {
                values[i] = image.getRGB(i * 3, i * 3);
                if (values[i] != values[0]) blank = false;
            }
        }

        @Override
        public boolean equals(Object o)
        {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ImageHash imageHash = (ImageHash) o;

            // Equality and hashCode both use only the sampled values, so two images that agree at
            // those 20 points are treated as the same.
            if (!Arrays.equals(values, imageHash.values)) return false;

            return true;
        }

        @Override
        public int hashCode()
        {
            return values != null ? Arrays.hashCode(values) : 0;
        }
    }

    /// //////////////////////////////////////////////////////////////////////////////////////////

    public void save(Individual ind)
    {
        // Every saved program goes into one fixed folder, the same one HTMLGenerator reads.
        File folder = new File("/home/user/Desktop/art");

        // Rendered at 640x480 rather than the 200x200 display size; the coordinates still span -2
        // to 2 on each axis, so the picture is stretched, not cropped.
        BufferedImage image = render(640, 480, ind);

        // The millisecond timestamp becomes the class name and both file names, so the .java and
        // .bmp share one base name, which HTMLGenerator relies on to pair them.
        long timestamp = System.currentTimeMillis();
        String classname = "EvoArt" + timestamp;
        String source = "package ac.essex.gp.problems.art.examples;\n" +
                "\n" +
                "import ac.essex.gp.Evolve;\n" +
                "/**\n" +
                " * <p/>\n" +
                " * This program was evolved using the SXGP Genetic Programming Toolkit * </p>\n" +
                " *\n" +
                " * @author Jane Doe, Example University, Date: " + new Date().toString() + "\n" +
                " * @version 1.0\n" +
                " */\n" +
                "public class " + classname + " extends ArtProgram {\n\n";
        // Appends the text ind.toJava gives for the evaluate signature as the class body, closed
        // by the brace added next.
        source += ind.toJava("evaluate(double x, double y)");

        source += "\n}";

        try
        {
            folder.mkdirs();
            FileIO.saveToFile(source, new File(folder, classname + ".java"));
            new PixelLoader(image).saveAs("/home/user/Desktop/art/" + classname + ".bmp");
        } catch (Exception e)
        {
            // Failures are only logged, so a click on Save never stops the run.
            System.err.println("Can't save " + classname + " in " + folder + ": " + e);
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////

    public synchronized BufferedImage render(int width, int height, Individual ind)
    {
        // One DataStack is reused for every pixel.
        DataStack data = new DataStack();

        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);

        // Raw colours are cached so they can be rescaled to the full range afterwards
        int[][] cache = new int[width][height];

        // Channels lie in 0..255, so these start at opposite ends and the first pixels pull both
        // inwards.
        double highest = 0;
        double lowest = 255;

        // Pixel positions map onto -2..2 as x/width·4 - 2, so at width 200 x=0 gives -2, x=100
        // gives 0 and x=199 gives 1.98; y works the same with height.
        double size = 4;
        double halfsize = size / 2.0;

        for (int y = 0; y < height; y++)
        {
            // The coordinate nodes read these static fields during execute, so they must be set
            // before each call. This shared state means only one render may run at a time, so
            // render is synchronized (Save renders on the event thread).
            PositionY.CURRENT_VALUE = ((double) y / height) * size - halfsize;

            for (int x = 0; x < width; x++)
            {
                PositionX.CURRENT_VALUE = (((double) x / width)) * size - halfsize;

                // The program's double result is cast to int and read as a packed RGB colour;
                // Color(int) ignores the top byte.
                Color c = new Color((int) ind.execute(data));
                cache[x][y] = c.getRGB();

                // One lowest and one highest are shared by all three channels, so the stretch
                // below keeps the channels' relative balance.
                if (c.getRed() > highest) highest = c.getRed();
                if (c.getRed() < lowest) lowest = c.getRed();
                if (c.getGreen() > highest) highest = c.getGreen();
                if (c.getGreen() < lowest) lowest = c.getGreen();
                if (c.getBlue() > highest) highest = c.getBlue();
                if (c.getBlue() < lowest) lowest = c.getBlue();
            }
        }

        // Second pass: every channel value v becomes 255·(v-lowest)/range, e.g. with lowest 50 and
        // highest 150, 100 maps to 127 and 150 to 255.
        double range = highest - lowest;
        for (int y = 0; y < height; y++)
        {
            for (int x = 0; x < width; x++)
            {

                Color c = new Color(cache[x][y]);

                int r = (int) (255.0 * ((c.getRed() - lowest) / range));
                int g = (int) (255.0 * ((c.getGreen() - lowest) / range));
                int b = (int) (255.0 * ((c.getBlue() - lowest) / range));


                image.setRGB(x, y, new Color(r, g, b).getRGB());

            }
        }

        return image;
    }

    /// //////////////////////////////////////////////////////////////////////////////////////////

    class ImageWindow extends JFrame
    {

        /**
         * Left image; a click on it records choice 1.
         */
        protected ImagePanel imagePanel1 = new ImagePanel();
        protected ImagePanel imagePanel2;
        protected JLabel generation;
        /**
         * Written on the event thread by a panel click and read by the evolution thread once wait
         * returns; the monitor taken in submitValue orders the two.
         */
        protected int chosenImage;

        public ImageWindow()
        {
            imagePanel1.setDisplayCentered(true);
            imagePanel2 = new ImagePanel();
            imagePanel2.setDisplayCentered(true);

            imagePanel1.addMouseListener(new MouseAdapter()
            {
                @Override
                public void mousePressed(MouseEvent e)
                {
                    // Set before submitValue so the woken evolution thread reads the new choice.
                    chosenImage = 1;
                    submitValue();
                }
            });

            imagePanel2.addMouseListener(new MouseAdapter()
            {
                @Override
                public void mousePressed(MouseEvent e)
                {
                    chosenImage = 2;
                    submitValue();
                }
            });

            JPanel main = new JPanel(new GridLayout(1, 2));
            main.add(imagePanel1);
            main.add(imagePanel2);

            Container c = getContentPane();
            c.setBackground(Color.BLACK);
            generation = new JLabel();
            generation.setForeground(Color.WHITE);
            c.add(generation, BorderLayout.NORTH);
            c.add(main, BorderLayout.CENTER);

            JPanel bottom = new JPanel(new GridLayout(1, 2));
            bottom.setBackground(Color.BLACK);

            JButton save1 = new JButton("Save");
            save1.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    // Saves whichever individual ind1 holds at the moment of the click, the left
                    // image on screen; this renders on the event thread, which can proceed while
                    // the evolution thread is inside wait.
                    save(ind1);
                }
            });

            JButton save2 = new JButton("Save");
            save2.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    save(ind2);
                }
            });

            bottom.add(save1);
            bottom.add(save2);

            c.add(bottom, BorderLayout.SOUTH);

            // Closing the window ends the program; only hidden, it would leave evolution waiting for
            // a click.
            setDefaultCloseOperation(EXIT_ON_CLOSE);
            setTitle("EvoArt 1.01 - Click on the best image");
            setSize(400, 300);
            setVisible(true);
        }
    }
}

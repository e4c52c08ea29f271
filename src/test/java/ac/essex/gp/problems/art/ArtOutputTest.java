/*
 * Checks the files the evolved-art problem leaves in a fixed output folder: saved Java source that
 * must compile together with the art and GP classes, the index.html page built from the folder's
 * images, and the pixels of Example1. Setup records which missing directories it will create,
 * makes the folder, and snapshots its listing and any existing index.html. Teardown deletes only
 * entries absent from that snapshot, writes the old index back and removes the directories it
 * made. The compile test uses the same snapshot to pick out the files it produced.
 */
package ac.essex.gp.problems.art;

import static org.junit.Assert.*;

import ac.essex.gp.Evolve;
import ac.essex.gp.individuals.Individual;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.art.examples.ArtProgram;
import ac.essex.gp.problems.art.examples.Example1;
import ac.essex.gp.problems.examples.art.nodes.Randomiser;
import ac.essex.gp.problems.examples.art.nodes.Threshold;
import ac.essex.gp.problems.examples.art.nodes.coordinates.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.tools.ToolProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ArtOutputTest {

	/**
	 * The folder is fixed because save and HTMLGenerator.main take no destination, so the tests
	 * read their output from here.
	 */
	static final File FOLDER = new File("/home/user/Desktop/art");
	List<File> createdDirs = new ArrayList<File>();
	List<String> existing;
	byte[] oldIndex;

	@Before
	public void openFolder() throws Exception {
		// Collects every missing directory from the folder upward, deepest first, so teardown can
		// delete them in that order once they are empty.
		for (File f = FOLDER; !f.exists(); f = f.getParentFile()) createdDirs.add(f);
		// mkdirs returns false when the folder already exists, hence the isDirectory fallback.
		assertTrue(FOLDER.mkdirs() || FOLDER.isDirectory());
		existing = Arrays.asList(FOLDER.list());
		File index = new File(FOLDER, "index.html");
		// Kept as bytes because the page test overwrites index.html, and teardown never deletes a
		// name that was in the snapshot.
		if (index.exists()) oldIndex = Files.readAllBytes(index.toPath());
	}

	/** Removes what the test wrote and puts back any index.html that was there. */
	@After
	public void restoreFolder() throws Exception {
		for (File f : FOLDER.listFiles()) if (!existing.contains(f.getName())) f.delete();
		if (oldIndex != null) Files.write(new File(FOLDER, "index.html").toPath(), oldIndex);
		// Deepest first, so each directory is already empty when its turn comes.
		for (File d : createdDirs) d.delete();
	}

	@Test
	public void savedSourceCompilesAgainstArtProgram() throws Exception {
		EvoArtProblem problem = new EvoArtProblem();
		GPParams params = new GPParams();
		problem.initialise(null, params);
		problem.customiseParameters(params);
		// One tree holding every coordinate node, a Randomiser and a Threshold, and some random ones.
		problem.save(EvoArtProblemTest.rgb(
				EvoArtProblemTest.tree(new Dist(), EvoArtProblemTest.tree(new AddCoordX(), new RandomXPoint()),
						EvoArtProblemTest.tree(new SubCoordY(), new FixedYPoint()),
						EvoArtProblemTest.tree(new MulCoordX(), new PositionY()),
						EvoArtProblemTest.tree(new Randomiser(), new SinCoordinate())),
				EvoArtProblemTest.tree(new Threshold(), EvoArtProblemTest.tree(new AddCoordY(), EvoArtProblemTest.tree(new SubCoordX(),
						EvoArtProblemTest.tree(new MulCoordY(), new CosCoordinate()))), new PositionX()),
				EvoArtProblemTest.tree(new Dist(), new PositionX(), new RandomYPoint(), new FixedXPoint(), new PositionY())));
		// The pause keeps consecutive saves apart in time; the count below expects six distinct
		// source files, the hand-built tree plus five random ones.
		for (int i = 0; i < 5; i++) {
			Thread.sleep(5);
			problem.save(params.getTreeBuilder().generateIndividual(params));
		}

		// Four compiler options come before the sources: class output to a fresh temporary
		// directory, and a classpath of the locations holding ArtProgram and Evolve.
		List<String> args = new ArrayList<String>(Arrays.asList("-d", Files.createTempDirectory("evoart").toString(),
				"-cp", path(ArtProgram.class) + File.pathSeparator + path(Evolve.class)));
		for (String name : FOLDER.list()) {
			if (!existing.contains(name) && name.startsWith("EvoArt") && name.endsWith(".java")) {
				args.add(new File(FOLDER, name).getPath());
				assertTrue(new File(FOLDER, name.replace(".java", ".bmp")).exists());
			}
		}
		// Four options plus six sources.
		assertEquals(6 + 4, args.size());
		// getSystemJavaCompiler returns null on a runtime without a compiler; a result of 0 means
		// every source compiled, and the null streams fall back to the standard ones.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])));
	}

	static String path(Class<?> c) throws Exception {
		return new File(c.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
	}

	@Test
	public void htmlPageListsImagesWithTheirSource() throws Exception {
		// The nanoTime suffix keeps these names clear of files already in the folder.
		String withSource = "HtmlTest" + System.nanoTime(), imageOnly = withSource + "b";
		BufferedImage image = new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB);
		ImageIO.write(image, "png", new File(FOLDER, withSource + ".png"));
		ImageIO.write(image, "bmp", new File(FOLDER, imageOnly + ".bmp"));
		// An empty source file is enough for the page to link it under the image of the same base
		// name; the bmp has no such partner.
		Files.write(new File(FOLDER, withSource + ".java").toPath(), new byte[0]);

		HTMLGenerator.main(new String[0]);

		String html = new String(Files.readAllBytes(new File(FOLDER, "index.html").toPath()));
		assertTrue(html.contains("<img src='" + withSource + ".png' /><br /><a href='" + withSource + ".java'>"));
		assertTrue(html.contains("<img src='" + imageOnly + ".bmp' /></p>"));
		assertFalse(html.contains(imageOnly + ".java"));
	}

	@Test
	public void example1Renders() {
		BufferedImage image = new Example1().render(100, 50);
		assertEquals(100, image.getWidth());
		assertEquals(50, image.getHeight());
		// At (0, 0) the inner distances are 100 * sqrt 2, so red is 200; at the centre it is 29.
		assertEquals(new Color(200, 78, 0), new Color(image.getRGB(0, 0)));
		assertEquals(new Color(29, 78, 50), new Color(image.getRGB(50, 25)));
	}
}

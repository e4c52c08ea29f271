/*
 * Builds an index.html gallery in the folder where EvoArtProblem saves its images: one paragraph
 * per image file, with a link to the Java source of the same base name when that file exists. The
 * links are relative, so the page works only from that folder.
 */
package ac.essex.gp.problems.art;

import ac.essex.ooechs.imaging.commons.util.FileIO;
import ac.essex.ooechs.imaging.commons.util.ImageFilenameFilter;

import java.io.File;
import java.io.FileNotFoundException;

public class HTMLGenerator
{
    public static void main(String args[]) throws Exception
    {
        File folder = new File("/home/user/Desktop/art");

        File[] files = folder.listFiles(new ImageFilenameFilter());
        // listFiles returns null when the folder is missing or unreadable.
        if (files == null) throw new FileNotFoundException(folder + " is not a readable folder");

        String html = "<html><head><title>EvoArt</title></head><body>\n";

        for( int i=0; i<files.length; i++ ){
            File image = files[i];
            // The base name is cut at the first dot, so EvoArt123.bmp pairs with EvoArt123.java.
            File javaFile = new File(folder, image.getName().substring(0, image.getName().indexOf(".")) + ".java");

            System.out.println(javaFile.getName());

            html += "<p>";

            html += "<img src='" + image.getName() + "' />";

            if( javaFile.exists() ){
                html += "<br /><a href='" + javaFile.getName() + "'>" + javaFile.getName() + "</a>";
            }

            html += "</p>";

        }

        html += "</body></html>";

        FileIO.saveToFile(html, new File(folder, "index.html"));
    }
}

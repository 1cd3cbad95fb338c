package printing;

import android.app.Activity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import model.Visit;

public class PrintListOfVisits extends MedListPrint
{
    public static boolean createSendVisitListFile(Activity act, String email, ArrayList<Visit> vstList)
    {
        String extension = "txt";

        File saveFile = getOutputFile(act, "visit", "List", extension, "MedListFiles");

        try {
            FileWriter vfw = new FileWriter(saveFile);

            printTitleHeader(vfw, "VISIT LIST");

            for (int i = 0; i < vstList.size(); i++) {
                writeLine(vfw,printVisitLine(vstList.get(i)));
            }

            vfw.flush();
            vfw.close();

            sendFile(act, email, "", "Visit list", "Visit list", saveFile);

            return true;
        } catch (IOException | NullPointerException | IndexOutOfBoundsException e) {
            return false;
        }
    }

    // Visit details are not printed; each visit yields an empty line.
    private static String printVisitLine(Visit vst)
    {
        StringBuilder sb = new StringBuilder();

        return sb.toString();
    }
}

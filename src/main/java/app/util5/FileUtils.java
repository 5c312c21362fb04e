/*
 * Reads a whole text file into one string, line by line, using the platform default charset.
 */
package app.util5;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class FileUtils {
    public static String readFile(String filePath) {
        File file = new File(filePath);
        StringBuffer sb = new StringBuffer();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String tempStr;
            // readLine strips line endings and none are added back, so the lines are joined with
            // no separator: lines "ab" and "cd" give "abcd".
            while ((tempStr = reader.readLine()) != null) {
                sb.append(tempStr);
            }
            reader.close();
            return sb.toString();
        } catch (IOException e) {
            // Any read failure, including a missing file, is rethrown unchecked, so callers get a
            // RuntimeException and never null.
            throw new RuntimeException(e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

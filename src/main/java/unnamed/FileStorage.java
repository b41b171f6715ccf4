/*
 * Keeps a text value in a file whose path is read once from a TextHolder. Errors go to the Logger
 * instead of being thrown, and a failed read returns an empty string.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class FileStorage implements TextValue {
    private final Logger errorHandler;
    private final String path;

    public FileStorage(Logger errorHandler, TextHolder path) {
        this.errorHandler = errorHandler;
        this.path = path.value;
    }

    @Override
    public final void setText(String text) {
        // Passing false truncates the file, so each write replaces its whole content.
        try (var fw = new FileWriter(path, false);
             var writer = new BufferedWriter(fw)) {
            writer.write(text);
            writer.flush();
        } catch (IOException exception) {
            errorHandler.reportError(exception);
        }
    }

    @Override
    public final String getText() {
        try (var fileReader = new FileReader(path);
             var reader = new BufferedReader(fileReader)) {
            String line;
            // Only the first line is returned, and an empty file gives an empty string.
            return (line = reader.readLine()) != null ? line : "";
        } catch (Exception exception) {
            errorHandler.reportError(exception);
            return "";
        }
    }
}

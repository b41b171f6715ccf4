package unnamed;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javafx.application.Platform;

public class BrowserActions implements Handler {
    private final UrlHolder target;
    private final Logger errorHandler;

    public BrowserActions(UrlHolder target, Logger errorHandler) {
        this.target = target;
        this.errorHandler = errorHandler;
    }

    @Override
    public final String getText() {
        return "d";
    }

    @Override
    public final void exit() {
        Platform.exit();
        System.exit(0);
    }

    @Override
    public final void openPortal() {
        openUrl(target.url);
    }

    @Override
    public final void openUrl(String url) {
        try {
            Desktop.getDesktop().browse(new URI(url));
        } catch (URISyntaxException | IOException e) {
            errorHandler.reportError(e);
        }
    }
}

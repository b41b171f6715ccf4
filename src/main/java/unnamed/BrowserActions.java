/*
 * Carries out desktop actions: quitting the application and opening web addresses in the system
 * browser, with malformed addresses and browser failures reported to the logger.
 */
package unnamed;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javafx.application.Platform;

public class BrowserActions implements Handler {
    private final UrlHolder portal;
    private final Logger errorHandler;

    public BrowserActions(UrlHolder portal, Logger errorHandler) {
        this.portal = portal;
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
        // The holder's url is read on each call, so a change to the shared UrlHolder takes effect
        // on the next call.
        openUrl(portal.url);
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

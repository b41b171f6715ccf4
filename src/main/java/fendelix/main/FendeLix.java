/*
 * Acts as the JavaFX entry point: it opens a window holding one canvas and starts the game. Window
 * size and font size come from config.txt. On the first start it creates the dependency container,
 * registers the bindings and loads sprites, icons and smileys between Lifecycle.begin and
 * Lifecycle.end. It then hands the canvas to CanvasRenderer and the text metrics to
 * LayoutInfoBuilder, and runs GameLoop on its own thread. Closing the window sets the shared
 * RunState.running flag to false.
 */
package fendelix.main;

import javafx.application.Application;
import javafx.beans.value.ChangeListener;
import javafx.scene.Group;
import javafx.scene.Scene;
import javafx.scene.canvas.Canvas;
import javafx.scene.image.Image;
import javafx.stage.Stage;

import unnamed.AssetInitializer;
import unnamed.CanvasRenderer;
import unnamed.DiContainer;
import unnamed.GameLoop;
import unnamed.LayoutInfoBuilder;
import unnamed.Lifecycle;
import unnamed.RunState;
import unnamed.SmileyLoader;
import unnamed.TextMetrics;

public class FendeLix extends Application
{
    /**
     * Stays null until the first start, so the guard below builds and fills the container only
     * once per application instance.
     */
    private DiContainer container = null;

    public static void main(String[] args) { launch(args); }

    public void start(Stage stage)
    {
        Config config = new Config("config.txt");
        // Width and height pass 500 and 700 as the fallback values.
        int width = config.getInt("width", 500);
        int height = config.getInt("height", 700);
        Group root = new Group();
        Canvas canvas = new Canvas(width, height);
        // Lets the canvas take keyboard focus.
        canvas.setFocusTraversable(true);
        root.getChildren().add(canvas);
        stage.setTitle("FendeLix");
        Image icon = new Image("/attacks_notif.png");
        stage.getIcons().add(icon);
        Scene scene = new Scene(root);
        stage.setScene(scene);
        // The stage is shown before the decoration sizes below are measured from the stage and
        // scene sizes.
        stage.show();
        if (container == null)
        {
            container = new DiContainer();
            Lifecycle.begin(container);
            Bindings.register(container);
            AssetInitializer assets = (AssetInitializer) container.getInstance(AssetInitializer.class);
            assets.loadSprites();
            assets.loadAbilityIcons();
            assets.loadMenuIcons();
            SmileyLoader.registerSmileys();
            Lifecycle.end(container);
        }
        CanvasRenderer renderer = (CanvasRenderer) container.getInstance(CanvasRenderer.class);
        renderer.attach(canvas, root);
        int fontSize = config.getInt("fontSize", 20);
        TextMetrics metrics = new TextMetrics(fontSize);
        LayoutInfoBuilder layoutInfoBuilder = (LayoutInfoBuilder) container.getInstance(LayoutInfoBuilder.class);
        layoutInfoBuilder.setMetrics(metrics);
        RunState runState = (RunState) container.getInstance(RunState.class);
        GameLoop gameLoop = (GameLoop) container.getInstance(GameLoop.class);
        stage.setOnCloseRequest(event -> { runState.running = false; });
        // size taken by the window decorations around the scene
        final double decorationWidth = stage.getWidth() - scene.getWidth();
        // Example: with a stage 516 wide and a scene 500 wide, decorationWidth is 16; if the stage
        // is widened to 616, the canvas becomes 600.
        final double decorationHeight = stage.getHeight() - scene.getHeight();
        // One raw listener serves both properties, and each change resets both canvas dimensions.
        ChangeListener resize = (v, o, n) -> {
            canvas.setWidth(stage.getWidth() - decorationWidth);
            canvas.setHeight(stage.getHeight() - decorationHeight);
        };
        stage.widthProperty().addListener(resize);
        stage.heightProperty().addListener(resize);
        // The loop runs off the JavaFX application thread, so start returns and the UI stays
        // responsive.
        new Thread(gameLoop::run).start();
    }
}

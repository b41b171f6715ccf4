package unnamed;

// the part of the screen a page draws in, below its title and above the soft keys: its top and height
public class PageArea {
    /**
     * Height is what is left below top; RenderTask takes off the title and the soft-key bar.
     */
    public PageArea(int top, int height) {
        this.top = top;
        this.height = height;
    }

    public final int top;
    public final int height;
}

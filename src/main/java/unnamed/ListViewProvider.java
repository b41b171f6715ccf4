/*
 * Single-method contract for objects that supply a ListView when asked.
 */
package unnamed;

public interface ListViewProvider {
    ListView getListView();
}

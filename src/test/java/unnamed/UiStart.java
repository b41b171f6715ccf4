/*
 * Builds the dependency container the way the application's start-up does: bindings registered
 * between Lifecycle.begin and Lifecycle.end, with sprites, ability and menu icons and smileys
 * loaded before end.
 */
package unnamed;

import fendelix.main.Bindings;

// the container wired the way FendeLix.start wires it
class UiStart {

    static DiContainer container() {
        DiContainer container = new DiContainer();
        Lifecycle.begin(container);
        Bindings.register(container);
        AssetInitializer assets = (AssetInitializer) container.getInstance(AssetInitializer.class);
        assets.loadSprites();
        assets.loadAbilityIcons();
        assets.loadMenuIcons();
        SmileyLoader.registerSmileys();
        Lifecycle.end(container);
        return container;
    }
}

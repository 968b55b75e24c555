package app.di;

import me.solririx.tweetfabmedias.AppApplication;

/**
 * BaseAppComponent implements this interface, so its concrete subclasses must provide init.
 */
public interface AppInitializer {

    void init(AppApplication appApplication);

}

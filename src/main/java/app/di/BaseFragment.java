package app.di;

/**
 * Has no body, and through AppInitializer it also requires init.
 */
public abstract class BaseFragment implements v.a.a.c.c.b.b_2, v.a.a.c.c.f.a, v.a.b.a, AppInitializer {
}

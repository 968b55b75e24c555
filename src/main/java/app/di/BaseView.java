package app.di;

/**
 * Has no body and only gathers interfaces; a concrete subclass implements them all.
 */
public abstract class BaseView implements v.a.a.b.a, v.a.a.c.c.a.a_2, v.a.a.c.c.b.d, v.a.b.a {
}

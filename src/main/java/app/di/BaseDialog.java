package app.di;

/**
 * Has no body and only gathers interfaces; a concrete subclass implements them all.
 */
public abstract class BaseDialog implements v.a.a.c.b.d.b, v.a.b.a {
}

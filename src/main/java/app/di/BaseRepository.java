package app.di;

import app.service.download.ServiceInjector;

/**
 * Has no body and only gathers interfaces; a concrete subclass implements them all.
 */
public abstract class BaseRepository implements v.a.b.a, ServiceInjector {
}

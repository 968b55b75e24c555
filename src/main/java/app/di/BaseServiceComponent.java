/*
 * Abstract Hilt service-scope component base that also takes on the app's ServiceInjector
 * interface.
 */
package app.di;

import app.service.download.ServiceInjector;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

public abstract class BaseServiceComponent implements ServiceComponent, GeneratedComponent, ServiceInjector {
}

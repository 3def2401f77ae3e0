/*
 * Builds a ServiceComponent the first time generatedComponent is called and returns that same
 * component on later calls. The component is built from the application of the context provider
 * passed to the constructor.
 */
package app.di;

import app.checks.Checks;
import app.components.GeneratedComponentOwner;
import app.installer.ServiceComponent;
import app.installer.SingletonComponent;
import payment.service.ContextProvider;

public final class ServiceComponentManager implements GeneratedComponentOwner {

    public final ContextProvider serviceContext;

    public ServiceComponent component;

    public ServiceComponentManager(ContextProvider context) {
        this.serviceContext = context;
    }

    @Override
    public final Object generatedComponent() {
        if (this.component == null) {
            var app = this.serviceContext.getApplication();
            // Fails unless the application implements GeneratedComponentOwner; the application's
            // class fills the %s in the failure message.
            Checks.checkState((app instanceof GeneratedComponentOwner) , "Hilt service must be attached to an @HiltAndroidApp Application. Found: %s", new Object[] {app.getClass()});
            // The singleton read from the helper's result seeds the new service component, tying
            // it to the application-level component.
            this.component = new ServiceComponent(((SingletonComponent) (ServiceEntryPoint) com.bumptech.glide.d_2.g(ServiceEntryPoint.class, app)).singleton);
        }
        return this.component;
    }
}

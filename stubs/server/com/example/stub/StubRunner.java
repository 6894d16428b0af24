// Robolectric runner of the app's host (AppHost) and its tests: starts the stand-in server (StubServer) on
// loopback before any sandbox exists, points the app's address settings at it, and keeps StubServer out of
// the sandbox so that the host, the tests and the app all see the one server.
package com.example.stub;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

public class StubRunner extends RobolectricTestRunner {

    public StubRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        System.setProperty("sdk.bind_login_url", StubServer.start().url() + "c/bind_login.php");
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass(StubServer.class.getName())
                .build();
    }
}

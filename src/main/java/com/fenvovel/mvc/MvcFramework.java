/*
 * Holds the single framework instance, created as MvcFrameworkImpl when the class loads, and the
 * state machine passed to setState. setState logs the base ids of states, models, controllers and
 * actions when logging is on, then stores the state. observers starts empty.
 */
package com.fenvovel.mvc;

import java.util.Vector;

import com.fenvovel.logger.Logger;

/**
 * Entry point of the MVC framework.
 */
public abstract class MvcFramework {
    /** MvcFramework instance. */
    private static MvcFramework instance;
    static {
        // Subclass constructors reach the private constructor through the package-private one,
        // which ignores its MvcFrameworkImpl argument.
        instance = new MvcFrameworkImpl();
    }

    TaskSink state;

    Vector observers = new Vector();

    /** Private constructor. */
    private MvcFramework() {
        // do nothing
    }

    MvcFramework(MvcFrameworkImpl impl) {
        this();
    }

    /**
     * Standard instance accessor for this instance.
     */
    public static MvcFramework getInstance() {
        return instance;
    }

    /**
     * Logs the id bases and stores the state machine used by the framework.
     */
    public final void setState(final TaskSink state) {

        // Nothing is logged when Logger.enabled is false, but the state is stored either way.
        if (Logger.enabled) {
            Logger.log(0, getClass().getName(),
                    "****************MVC start******************");
            Logger.log(0, getClass().getName(),
                    "State Common Base Id: 10");
            Logger.log(0, getClass().getName(),
                    "State User Base Id: 1000");
            Logger.log(0, getClass().getName(),
                    "Model Common Base Id: 2001000");
            Logger.log(0, getClass().getName(),
                    "Model User Base Id: 2002000");
            Logger.log(0, getClass().getName(),
                    "Controller Common Base Id: 3001000");
            Logger.log(0, getClass().getName(),
                    "Controller User Base Id: 3002000");
            Logger.log(0, getClass().getName(),
                    "Action Common Base Id: 4001000");
            Logger.log(0, getClass().getName(),
                    "Action User Base Id: 4002000");
            Logger.log(0, getClass().getName(),
                    "********************************************");
        }
        this.state = state;
    }

}

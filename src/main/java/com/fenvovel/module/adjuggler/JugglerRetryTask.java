package com.fenvovel.module.adjuggler;

import com.fenvovel.logger.Logger;

class JugglerRetryTask implements Runnable
{
    final AdJugglerPage owner;

    JugglerRetryTask(AdJugglerPage p)
    {
        owner = p;
    }

    @Override
    public void run()
    {

        // Any Throwable from setVisible is logged and swallowed, so none escapes run().
        try
        {
            owner.listener.setVisible(true);
        }
        catch (Throwable ex)
        {
            Logger.logException(getClass().getName(),ex);
        }

    }
}

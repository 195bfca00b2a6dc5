/*
 * Forwards a request to the main app and reports a result to its caller. On create it registers a
 * response receiver for FenvoVel.ACTION_RESPONSE in category MaiTai, then rewrites its own launch
 * intent. A maitai action forwards the REQUEST_URI extra, and a browsable intent forwards its data
 * URI; both go out as FenvoVel.ACTION_MAITAI in category FENVOVEL. When the activity restarts, it
 * ends with a default response. The receiver is unregistered on destroy.
 */
package com.fenvovel.app.android.sprint;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;

import com.fenvovel.logger.Logger;

import java.util.HashMap;
import java.util.Hashtable;

public class MaiTaiListener extends Activity
{

    private BroadcastReceiver responseReceiver = new MaiTaiResponseReceiver(this);

    private void handleIncomingIntent()
    {
        Intent intent = getIntent();
       
        // The action is compared case-insensitively. An intent that is neither a maitai action nor
        // browsable starts nothing.
        if (intent.getAction().equalsIgnoreCase("com.fenvovel.intent.action.maitai"))
        {
            String strRequest = intent.getExtras().getString("REQUEST_URI");
            Intent nIntent = new Intent();
            nIntent.setAction(FenvoVel.ACTION_MAITAI);
            nIntent.addCategory("com.fenvovel.intent.category.FENVOVEL");
            nIntent.putExtra("REQUEST_URI", strRequest);
            startActivity(nIntent);
        }
        else if (intent.hasCategory(Intent.CATEGORY_BROWSABLE))
        {
            Uri uri = intent.getData();
            Intent nIntent = new Intent();
            nIntent.setAction(FenvoVel.ACTION_MAITAI);
            nIntent.addCategory("com.fenvovel.intent.category.FENVOVEL");
            nIntent.setData(uri);
            startActivity(nIntent);
        }
    }

    /**
     * A null result becomes a Hashtable with status "2000". A HashMap is attached as is, and any
     * other type adds no response extra. The result code is RESULT_CANCELED in every case, and
     * System.exit(0) then ends the process.
     */
    void finishWithResponse(Object result)
    {
        Intent i = new Intent();
        i.setAction("com.fenvovel.intent.action.maitai.adapter");
        i.addCategory(Intent.CATEGORY_DEFAULT);
        if (result == null)
        {
            Hashtable results = new Hashtable();
            results.put("status", "2000");
            i.putExtra("com.fenvovel.maitai.response", results);
        }
        else if (result instanceof HashMap)
        {
            i.putExtra("com.fenvovel.maitai.response", (HashMap) result);
        }
        setResult(RESULT_CANCELED, i);
        finish();
        System.exit(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try
        {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            IntentFilter filter = new IntentFilter(FenvoVel.ACTION_RESPONSE);
            filter.addCategory("com.fenvovel.intent.category.MaiTai");
            // Registered before the request is forwarded, so the receiver is already listening
            // when a response broadcast comes back.
            registerReceiver(responseReceiver, filter);
            handleIncomingIntent();
        }
        catch (Throwable e)
        {
            Logger.logError(getClass().getName(), e);
        }

    }

    @Override
    public void onDestroy()
    {
        try
        {
            unregisterReceiver(responseReceiver);
        }
        catch (Throwable e)
        {
            Logger.logError(getClass().getName(), e);
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
    }

    @Override
    public void onRestart()
    {
        super.onRestart();
        try
        {
            // Coming back to this activity always finishes it with the default "2000" status
            // response.
            finishWithResponse(null);
        }
        catch (Throwable e)
        {
            Logger.logError(getClass().getName(), e);
        }
    }

}

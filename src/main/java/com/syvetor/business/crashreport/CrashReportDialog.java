/*
 * Activity that asks the user whether to send a crash report. onCreate reads the crash text from
 * the launching intent. It wires a confirm button that hands the text to a
 * CrashReporter2.SendReportTask and a cancel button that only closes the activity. It then removes
 * the crash notification by its shared id.
 */
package com.syvetor.business.crashreport;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.syvetor.business.R;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class CrashReportDialog extends Activity {

	private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
	
	String crashInfo = null;
	
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.layout_crash);
        
        crashInfo = this.getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));

        // finish() does not return from onCreate, so without crash text the buttons are still
        // wired and the notification is still cancelled before the activity closes.
        if(crashInfo==null){
            finish();
        }

        Button sureBtn = (Button) findViewById(R.id.sure_report);
        Button cancelBtn = (Button) findViewById(R.id.cancel_report);

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReport();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        cancelNotification();
    }

    protected void cancelNotification(){
        NotificationManager nm = (NotificationManager)getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        nm.cancel(CrashReportConstants.NOTIFICATION_ID);
    }
    
    private void sendReport(){
    	try{
        	// SendReportTask is an inner class, so it is created through the singleton instance.
        	// It gets the application context because this activity finishes right after start.
        	CrashReporter2.SendReportTask task = CrashReporter2.getInstance().new SendReportTask();
        	
        	task.setCrashInfo(crashInfo);
        	task.setContext(getApplicationContext());
        	
        	task.start();
    	}catch(Exception e){
    		Logger.error(logTag, "", e);
    	}

    	// Runs whether or not the task started; a failure is only logged.
    	finish();
    }
    
    private void closeDialog(){
    	finish();
    }
    
    @Override
    protected void onDestroy(){
    	super.onDestroy();
    	
    	crashInfo = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent is only forwarded to tracking; its extra is not read into crashInfo.
        super.onNewIntent(intent);
        PushAutoTrackHelper.onNewIntent(this,intent);
    }
}

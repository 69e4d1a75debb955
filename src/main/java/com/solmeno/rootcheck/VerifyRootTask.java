/*
 * Runs the root check off the UI thread and hands the resulting text to
 * ParseResults.displayResults. onPreExecute shows a starting message. doInBackground runs "id"
 * through su via ShellCommand and builds either a "Root: ..." line or an "Error: ..." string,
 * which onPostExecute or onCancelled passes on. cancelledReason is public and is read both in the
 * interrupt handler and in onCancelled, so a caller that cancels must set it first. checkADBSecure
 * is a standalone helper that scans /default.prop for the ro.adb.secure line.
 */
package com.solmeno.rootcheck;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class VerifyRootTask extends AsyncTask<Void, Integer, String> {
	private static final String LOG_TAG = "RCW::VerifyRootTask";
	public static final boolean animateCheckingText = true;
	
	public ProgressDialog mDialog;
	private Activity mActivity;
	
	public int taskTimeout = 24;
	public int taskTimeout2nd = 12;
	
	public static final String ADB_SECURE_RESPONSE = "ro.adb.secure";
	public static final String ADB_SECURE_DEFAULT_RESULT = "checkADBSecure: ";
	public static final String DEFAULT_PROP_FILE_LOCATION = "/default.prop";
	
	/**
	 * This static value is read by ParseResults when it stores a result and by the interrupt log
	 * message below.
	 */
	public static int displayProgressInSeconds = 0;
	
	public int cancelledReason = 0; 	// Holds the reason why task was cancelled
	public static final int CANCELLED_BY_DIALOG = 1;
	public static final int CANCELLED_BY_TIMEOUT = 2;
	
	public VerifyRootTask(Activity activity) {
		mActivity = activity;
	}

	@Override
	protected void onPreExecute() {
		// Runs on the UI thread before doInBackground. A failure to find or cast the view is only
		// logged, so the task still starts.
		try {
			// Start Verify Root Check
			if(mActivity != null){
				((TextView) mActivity.findViewById(R.id.txtVerifyRootResults)).setText("Starting Root Check...");
			}
		} catch (Exception e) {
			Log.d(LOG_TAG,e.toString());
		}
		
		super.onPreExecute();
	}
	
	@Override
	protected void onProgressUpdate(Integer... progress) {
		super.onProgressUpdate(progress);
	}

	@Override
	protected String doInBackground(Void... params) {

		String result = "";
		
		try {
			ShellCommand cmd = new ShellCommand();
			// runWaitFor blocks until su finishes and returns its stdout, stderr and exit value.
			ShellCommand.CommandResult r = cmd.su.runWaitFor("id");
			// For example, stdout "uid=0(root) gid=0(root)" gives "\nRoot: uid=0(root)
			// gid=0(root)". A denied su leaves stdout without "uid=0" and takes the else branch.
			if(r.stdout != null && r.stdout.contains(ParseResults.ROOT_UID_0)){
				result = result + "\nRoot: " + r.stdout;
			}else{
				// Every field goes into the failure text so the stored record shows why. A null
				// exit_value is written as "null" rather than unboxed.
				result = result + "\nRoot: Error: stderr: " + r.stderr + ", stdout: " + r.stdout + ", exit_value: " + ((r.exit_value==null)?"null":Integer.toString(r.exit_value));
			}
		} catch (InterruptedException ie) {
			Log.e(LOG_TAG, "Thread interrupted after " + displayProgressInSeconds + " seconds: " + ie);
			
			// The interrupt counts as a dialog cancel only if cancelledReason was set before the
			// interrupt arrived.
			if(cancelledReason == CANCELLED_BY_DIALOG){
				result = "Error: User cancelled via Progress Dialog";
			}else{
				result = "Error: Thread interrupted for external unknown reason";
			}
		} catch(NullPointerException npe) {
			Log.e(LOG_TAG, "NPE: " + npe);
			result = "Error: NPE: " + npe;
		} catch(RuntimeException re) {
			Log.e(LOG_TAG, "RuntimeException: " + re);
			result = "Error: RuntimeException: " + re;
		} catch(IOException ioe) {
			Log.e(LOG_TAG, "IOException: " + ioe);
			result = "Error: IOException: " + ioe;
		} catch (Exception e) {
			Log.e(LOG_TAG, "Exception: " + e);
			result = "Error: Exception: " + e;
		}

		return result;
	}
	
	@Override
	protected void onCancelled(String result) {
		// A dialog cancel shows nothing. Any other cancel, such as a timeout, still displays the
		// result, which is null if doInBackground never returned, and ParseResults shows null as a
		// failure.
		if(cancelledReason != CANCELLED_BY_DIALOG){
			ParseResults.displayResults(mActivity, result, true);
		}
		
		super.onCancelled();
	}
	
	@Override
	protected void onPostExecute(String result) {
		// Runs on the UI thread with the string returned by doInBackground.
		ParseResults.displayResults(mActivity, result, true);
		
		super.onPostExecute(result);
	}

	/**
	 * Always returns text prefixed with "checkADBSecure: " and never throws. The first line
	 * containing ro.adb.secure wins, so "ro.adb.secure=1" gives "checkADBSecure: ro.adb.secure=1".
	 * An unreadable file or any exception yields a descriptive message.
	 */
	public static String checkADBSecure(){
		File file = null;
		BufferedReader data = null;
		
		try {
			file = new File(DEFAULT_PROP_FILE_LOCATION);
			if (file.canRead()) { // User running app must have read access to file for this test to work
				data = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
				String line = data.readLine();
				
				while(line != null){
					if(line.contains(ADB_SECURE_RESPONSE)) return ADB_SECURE_DEFAULT_RESULT + line;
					line = data.readLine();
				}
				
				return ADB_SECURE_DEFAULT_RESULT + ADB_SECURE_RESPONSE + " has not been found in " + DEFAULT_PROP_FILE_LOCATION;
			} else {
				return ADB_SECURE_DEFAULT_RESULT + "No world/other read access to " + DEFAULT_PROP_FILE_LOCATION;
			}
		} catch (Exception e) {
			Log.d(LOG_TAG, "Exception when opening file default.prop: " + e);
			return ADB_SECURE_DEFAULT_RESULT + ADB_SECURE_RESPONSE + " has not been found in " + DEFAULT_PROP_FILE_LOCATION;
		} finally {
			// The reader is closed on every return path, including the return from inside the
			// loop.
			if (data != null) {
				try {
					data.close();
				} catch (IOException ignore) {
				}
			}
		}
	}
}

/*
 * Hosts the app's preference screen loaded from R.layout.settings and, in onCreate, attaches click
 * handlers to individual preferences found by key. A non-cancelable disclaimer is shown each time
 * onCreate runs until the user agrees; this is controlled by the boolean "eula" in the default
 * shared preferences, which both disclaimer buttons rewrite. Five preference keys open the same
 * upgrade prompt, whose Upgrade button sends a view intent for the store listing. The others
 * launch the Flashlight or Lock activities, show a sample dialog or show a toast. The options menu
 * inflated from R.menu.settings opens Tutorial, the store listing or an email composer.
 */
package alex.ward.phone.control;

import alex.ward.phone.control.free.R;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

public class Settings extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener{
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the preference hierarchy first, because every findPreference call below
        // searches this hierarchy and would find nothing without it.
        addPreferencesFromResource(R.layout.settings);		        
        
        // The disclaimer is built on every create but shown only when the flag below is set;
        // setCancelable(false) means back or an outside touch cannot close it, so one of the two
        // buttons must be chosen.
        AlertDialog.Builder builderIntro = new AlertDialog.Builder(this);
        builderIntro.setTitle("Disclamer").setMessage(R.string.eula).setCancelable(false)
        .setNegativeButton("I Disagree",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    	// Disagreeing writes eula=true, so the disclaimer appears again the next
                    	// time this activity is created, and then closes the settings screen.
                    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Settings.this);
                		SharedPreferences.Editor edit = prefs.edit();
                		edit.putBoolean("eula",true);
                		// commit() writes synchronously, so the flag is already stored when
                		// finish() closes the activity on the next line.
                		edit.commit();
                		finish();
                    }
                }).setPositiveButton("I Agree",
        		new DialogInterface.OnClickListener() {
	        	    public void onClick(DialogInterface dialog, int id) {
	        	    	// Agreeing stores eula=false, which suppresses the disclaimer on later
	        	    	// creates, and only dismisses the dialog so the user stays on the settings
	        	    	// screen.
	        	    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Settings.this);
	            		SharedPreferences.Editor edit = prefs.edit();
	            		edit.putBoolean("eula",false);
	            		edit.commit();
	            		dialog.dismiss();
	        	    }
        	    });
        // The disclaimer is shown until the user has agreed to it
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to true when the key has never been written, so a fresh install always sees the
        // disclaimer once.
        boolean show = prefs.getBoolean("eula", true);
        
        if(show) {
        	builderIntro.show();
        }
        
        // Each key looked up here must exist in the settings resource, because findPreference
        // returns null for an unknown key and the listener call would then throw a
        // NullPointerException.
        Preference rebootPref = findPreference("screen_reboot");
        rebootPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
            	
            	// Each gated preference builds its own copy of the same upgrade dialog; this local
            	// builderIntro shadows the disclaimer builder of the same name in onCreate.
            	AlertDialog.Builder builderIntro = new AlertDialog.Builder(Settings.this);
            	builderIntro.setTitle("Upgrade").setMessage("This feature, and all other features in the PRO catagory, are not available in the free trial version of this app. To use this feature please download the PRO version in the Google Play store.").setCancelable(false)
            	.setNegativeButton("Cancel",
  	                new DialogInterface.OnClickListener() {
  	                    // Cancel needs no code, because pressing an AlertDialog button already
  	                    // dismisses the dialog.
  	                    public void onClick(DialogInterface dialog, int id) {
  	                    }
  	                }).setPositiveButton("Upgrade",
  	        		new DialogInterface.OnClickListener() {
  		        	    public void onClick(DialogInterface dialog, int id) {
  		        	    	// Opens the store listing through an ACTION_VIEW intent; startActivity
  		        	    	// throws ActivityNotFoundException if no installed app handles this
  		        	    	// URI scheme.
  		        	    	Uri uri = Uri.parse("market://details?id=example.phone.control");
  		        	    	Intent intent = new Intent(Intent.ACTION_VIEW, uri);
  		        	    	startActivity(intent);
  		        	    }
  			    });
            	builderIntro.show();
            	
            	// Returning false reports the click as not consumed, so the preference's own
            	// default click handling still runs after the dialog is shown.
            	return false;
            }
        });

        
        // Launches Flashlight directly, with no dialog; FLAG_ACTIVITY_NEW_TASK asks the system to
        // start it as a new task rather than in this activity's task.
        Preference flashlightPref = findPreference("lock_exampleg");
        flashlightPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
            	Intent i = new Intent(Settings.this, Flashlight.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
            	return false;
            }
        });
        
        // Shows the same gated upgrade prompt as screen_reboot, with identical buttons and store
        // intent.
        Preference contactsPref = findPreference("screen_contacts");
        contactsPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
            	AlertDialog.Builder builderIntro = new AlertDialog.Builder(Settings.this);
            	builderIntro.setTitle("Upgrade").setMessage("This feature, and all other features in the PRO catagory, are not available in the free trial version of this app. To use this feature please download the PRO version in the Google Play store.").setCancelable(false)
            	.setNegativeButton("Cancel",
  	                new DialogInterface.OnClickListener() {
  	                    public void onClick(DialogInterface dialog, int id) {
  	                    }
  	                }).setPositiveButton("Upgrade",
  	        		new DialogInterface.OnClickListener() {
  		        	    public void onClick(DialogInterface dialog, int id) {
  		        	    	Uri uri = Uri.parse("market://details?id=example.phone.control");
  		        	    	Intent intent = new Intent(Intent.ACTION_VIEW, uri);
  		        	    	startActivity(intent);
  		        	    }
  			    });
            	builderIntro.show();
            	
            	return false;
            }
        });
        
        // Shows the same gated upgrade prompt as screen_reboot.
        Preference picturePref = findPreference("screen_picture");
        picturePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
            	AlertDialog.Builder builderIntro = new AlertDialog.Builder(Settings.this);
            	builderIntro.setTitle("Upgrade").setMessage("This feature, and all other features in the PRO catagory, are not available in the free trial version of this app. To use this feature please download the PRO version in the Google Play store.").setCancelable(false)
            	.setNegativeButton("Cancel",
  	                new DialogInterface.OnClickListener() {
  	                    public void onClick(DialogInterface dialog, int id) {
  	                    }
  	                }).setPositiveButton("Upgrade",
  	        		new DialogInterface.OnClickListener() {
  		        	    public void onClick(DialogInterface dialog, int id) {
  		        	    	Uri uri = Uri.parse("market://details?id=example.phone.control");
  		        	    	Intent intent = new Intent(Intent.ACTION_VIEW, uri);
  		        	    	startActivity(intent);
  		        	    }
  			    });
            	builderIntro.show();
            	
            	return false;
            }
        });
        
        // Shows the same gated upgrade prompt as screen_reboot.
        Preference locationPref = findPreference("screen_location");
        locationPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
            	AlertDialog.Builder builderIntro = new AlertDialog.Builder(Settings.this);
            	builderIntro.setTitle("Upgrade").setMessage("This feature, and all other features in the PRO catagory, are not available in the free trial version of this app. To use this feature please download the PRO version in the Google Play store.").setCancelable(false)
            	.setNegativeButton("Cancel",
  	                new DialogInterface.OnClickListener() {
  	                    public void onClick(DialogInterface dialog, int id) {
  	                    }
  	                }).setPositiveButton("Upgrade",
  	        		new DialogInterface.OnClickListener() {
  		        	    public void onClick(DialogInterface dialog, int id) {
  		        	    	Uri uri = Uri.parse("market://details?id=example.phone.control");
  		        	    	Intent intent = new Intent(Intent.ACTION_VIEW, uri);
  		        	    	startActivity(intent);
  		        	    }
  			    });
            	builderIntro.show();
            	
            	return false;
            }
        });
        
        // Shows the same gated upgrade prompt as screen_reboot.
        Preference freezePref = findPreference("screen_freeze");
        freezePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
            	AlertDialog.Builder builderIntro = new AlertDialog.Builder(Settings.this);
            	builderIntro.setTitle("Upgrade").setMessage("This feature, and all other features in the PRO catagory, are not available in the free trial version of this app. To use this feature please download the PRO version in the Google Play store.").setCancelable(false)
            	.setNegativeButton("Cancel",
  	                new DialogInterface.OnClickListener() {
  	                    public void onClick(DialogInterface dialog, int id) {
  	                    }
  	                }).setPositiveButton("Upgrade",
  	        		new DialogInterface.OnClickListener() {
  		        	    public void onClick(DialogInterface dialog, int id) {
  		        	    	Uri uri = Uri.parse("market://details?id=example.phone.control");
  		        	    	Intent intent = new Intent(Intent.ACTION_VIEW, uri);
  		        	    	startActivity(intent);
  		        	    }
  			    });
            	builderIntro.show();
            	
            	return false;
            }
        });
        
        Preference lockPref = findPreference("lock_example");
        lockPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
            	AlertDialog.Builder builderIntro = new AlertDialog.Builder(Settings.this);
            	// Lock is started only when the user presses Ok; Cancel just closes the warning
            	// and leaves the settings screen in place.
            	builderIntro.setTitle("Lock Example").setMessage("Clicking ok will activate the phone lock. This is a weak lock and the phone can normally be unlocked by pressing the home button. This feature is geared to be more of an annoyance than a secure way of locking your phone.\n To get out of this lock hold down the home button, and force close this application.").setCancelable(false)
            	.setPositiveButton("Ok",
                	new DialogInterface.OnClickListener() {
  	                    public void onClick(DialogInterface dialog, int id) {
  	                    	Intent i = new Intent(Settings.this, Lock.class);
  	    					startActivity(i);
  	                    }
  	                }).setNegativeButton("Cancel",
	  	    		new DialogInterface.OnClickListener() {
			        	    public void onClick(DialogInterface dialog, int id) {
			        	    }
		        	    });
	            builderIntro.show();
            	return false;
            }
        });
        
        Preference dialogPref = findPreference("dialog_example");
        dialogPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
            	AlertDialog.Builder builderIntro = new AlertDialog.Builder(Settings.this);
            	// A single-button, non-cancelable sample dialog; Ok is the only way to close it,
            	// and its empty listener relies on the button's automatic dismissal.
            	builderIntro.setTitle("Dialog Example").setMessage("This is an example of a dialog. The message you write will appear here.").setCancelable(false)
            	.setPositiveButton("Ok",
                	new DialogInterface.OnClickListener() {
  	                    public void onClick(DialogInterface dialog, int id) {
  	                    }
  	                })
  	    			;
	            builderIntro.show();
            	return false;
            }
        });
        
        Preference toastPref = findPreference("toast_example");
        toastPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
            	// LENGTH_SHORT shows the sample toast briefly; it is shown through the application
            	// context rather than this activity.
            	Toast.makeText(getApplicationContext(), "This is an example of a toast", Toast.LENGTH_SHORT).show();
            	return false;
            }
        });
    }

	/**
	 * Required by OnSharedPreferenceChangeListener; it takes no action for any key.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		
	}
	
	/**
	 * Returning true makes the menu inflated from R.menu.settings visible in this activity.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.settings, menu);
        return true;
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true to mark the selection consumed; any other id is passed to
        // the superclass.
        switch (item.getItemId()) {
        case R.id.tips:
                // Opens the walkthrough on demand; Tutorial's final page tells the user they can
                // return to it here.
                Intent i = new Intent(this, Tutorial.class);
                startActivity(i);
                return true;
        case R.id.pro:
        	Uri uri = Uri.parse("market://details?id=example.phone.control");
        	Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        	startActivity(intent);
            return true;
        case R.id.request_features:
        	// Asks for confirmation before opening an email app, with a preset subject line for
        	// feature requests.
        	AlertDialog.Builder builderIntro = new AlertDialog.Builder(this);
        	builderIntro.setTitle("Request New Features").setMessage("If there are any features you would like to see that are currently not in this app, fell free to send me an email detailing the feature you want. I am always looking for good ideas. Thanks").setCancelable(false)
        	.setPositiveButton("Email",
            	new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int id) {
	                    	// ACTION_SEND with type message/rfc822 limits the chooser to apps that
	                    	// handle email, and EXTRA_EMAIL must be a String array of recipients,
	                    	// even for a single address.
	                    	final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
	                    	String[] aEmailList = {"feedback@devmail.example"};
	                        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, aEmailList);
	                        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Phone Control Request");
	                        emailIntent.setType("message/rfc822");
	                        startActivity(emailIntent);
	                    }
	                }).setNegativeButton("Cancel",
  	    		new DialogInterface.OnClickListener() {
		        	    public void onClick(DialogInterface dialog, int id) {
		        	    }
	        	    });
            builderIntro.show();
            return true;
        case R.id.dev:
        	// Builds the same kind of email intent as the feature-request case, but sends it at
        	// once, with no subject and no confirmation dialog.
        	final Intent devEmailIntent = new Intent(android.content.Intent.ACTION_SEND);
        	String[] devEmailList = {"feedback@devmail.example"};
        	devEmailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, devEmailList);
            devEmailIntent.setType("message/rfc822");
            startActivity(devEmailIntent);
            return true;
        default:
                return super.onOptionsItemSelected(item);
        }
    }
}

/*
 * Runs a walkthrough as a chain of non-cancelable dialogs shown over an activity that never sets a
 * content view. The pages inflate tut, tut3, tut4, tut5, tut6 and tut7 in that order. Each page's
 * Next listener builds and shows the following page, so the nesting of the listeners fixes the
 * sequence rather than any field or counter. Skip on any page finishes the activity, and Next on
 * the last page shows a toast before finishing. Settings starts this activity from its tips menu
 * item.
 */
package alex.ward.phone.control;

import alex.ward.phone.control.free.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class Tutorial extends Activity {
	TextView text;
	String firstString, secondString;
	int numb = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The first page uses the tut layout; every later page is created lazily inside the
        // previous page's Next listener.
        AlertDialog.Builder builderIntro = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.tut, null);
    	builderIntro.setView(view);
    	// Non-cancelable, so back or an outside touch cannot dismiss the page and leave the
    	// activity open with nothing on screen.
    	builderIntro.setCancelable(false);
        // Skip is the positive button and Next is the negative on every page; AlertDialog places
        // buttons by role, not label, so swapping these calls moves them on screen.
        builderIntro.setPositiveButton("Skip", new DialogInterface.OnClickListener() {
        	
            public void onClick(DialogInterface dlg, int which) {
                finish();
            }
        });
        
        builderIntro.setNegativeButton("Next", new DialogInterface.OnClickListener() {
        	
            public void onClick(DialogInterface dlg, int which) {
            	// Page two uses the tut3 layout; this builder and view shadow the outer ones of
            	// the same names, and each nested level repeats that pattern.
            	AlertDialog.Builder builderIntro = new AlertDialog.Builder(Tutorial.this);
                View view = LayoutInflater.from(Tutorial.this).inflate(R.layout.tut3, null);
            	builderIntro.setView(view);
            	builderIntro.setCancelable(false);
                builderIntro.setPositiveButton("Skip", new DialogInterface.OnClickListener() {
                	
                    public void onClick(DialogInterface dlg, int which) {
                        finish();
                    }
                });
                
                builderIntro.setNegativeButton("Next", new DialogInterface.OnClickListener() {
                	
                    public void onClick(DialogInterface dlg, int which) {
                    	// Page three uses the tut4 layout and follows the same Skip/Next pattern.
                    	AlertDialog.Builder builderIntro = new AlertDialog.Builder(Tutorial.this);
                        View view = LayoutInflater.from(Tutorial.this).inflate(R.layout.tut4, null);
                    	builderIntro.setView(view);
                    	builderIntro.setCancelable(false);
                        builderIntro.setPositiveButton("Skip", new DialogInterface.OnClickListener() {
  	                    	
  	                        public void onClick(DialogInterface dlg, int which) {
  	                            finish();
  	                        }
  	                    });
  	                    
  	                    builderIntro.setNegativeButton("Next", new DialogInterface.OnClickListener() {
  	                    	
  	                        public void onClick(DialogInterface dlg, int which) {
  	                        	// Page four uses the tut5 layout.
  	                        	AlertDialog.Builder builderIntro = new AlertDialog.Builder(Tutorial.this);
  	                            View view = LayoutInflater.from(Tutorial.this).inflate(R.layout.tut5, null);
  	                        	builderIntro.setView(view);
  	                        	builderIntro.setCancelable(false);
  	                            builderIntro.setPositiveButton("Skip", new DialogInterface.OnClickListener() {
	  	                        	
	  	                            public void onClick(DialogInterface dlg, int which) {
	  	                                finish();
	  	                            }
	  	                        });
	  	  	                    
	  	  	                    builderIntro.setNegativeButton("Next", new DialogInterface.OnClickListener() {
	  	  	                    	
	  	  	                        public void onClick(DialogInterface dlg, int which) {
	  	  	                        	// Page five uses the tut6 layout.
	  	  	                        	AlertDialog.Builder builderIntro = new AlertDialog.Builder(Tutorial.this);
	  	  	                            View view = LayoutInflater.from(Tutorial.this).inflate(R.layout.tut6, null);
	  	  	                        	builderIntro.setView(view);
	  	  	                        	builderIntro.setCancelable(false);
	  	  	                            builderIntro.setPositiveButton("Skip", new DialogInterface.OnClickListener() {
			  	                        	
			  	                            public void onClick(DialogInterface dlg, int which) {
			  	                                finish();
			  	                            }
			  	                        });
			  	  	                    
			  	  	                    builderIntro.setNegativeButton("Next", new DialogInterface.OnClickListener() {
			  	  	                    	
			  	  	                        public void onClick(DialogInterface dlg, int which) {
			  	  	                        	// The last page uses the tut7 layout; its Next does
			  	  	                        	// not open another dialog.
			  	  	                        	AlertDialog.Builder builderIntro = new AlertDialog.Builder(Tutorial.this);
			  	  	                            View view = LayoutInflater.from(Tutorial.this).inflate(R.layout.tut7, null);
			  	  	                        	builderIntro.setView(view);
			  	  	                        	builderIntro.setCancelable(false);
			  	  	                            builderIntro.setPositiveButton("Skip", new DialogInterface.OnClickListener() {
					  	                        	
					  	                            public void onClick(DialogInterface dlg, int which) {
					  	                                finish();
					  	                            }
					  	                        });
					  	  	                    
					  	  	                    builderIntro.setNegativeButton("Next", new DialogInterface.OnClickListener() {
					  	  	                    	
					  	  	                        public void onClick(DialogInterface dlg, int which) {
					  	  	                        	// Finishing the walkthrough ends with a long toast
					  	  	                        	// pointing back to the menu entry, and then closes
					  	  	                        	// the activity.
					  	  	                        	Toast.makeText(Tutorial.this, "You can view the tips again at anytime by clicking on it in the menu.", Toast.LENGTH_LONG).show();
					  	  	                            finish();
					  	  	                        }
					  	  	                    });
					  	  	                    
					  	  	                    builderIntro.show();
			  	  	                        }
			  	  	                    });
			  	  	                    
			  	  	                    builderIntro.show();
	  	  	                        }
	  	  	                    });
	  	  	                    
	  	  	                    builderIntro.show();
  	                        }
  	                    });
  	                    
  	                    builderIntro.show();
                    }
                });
                
                builderIntro.show();
            }
        });
        // Only the first page is shown here; each later page appears when the previous page's Next
        // is pressed.
        builderIntro.show();
    }
    
    /**
     * Delegates to Activity and adds no cleanup of its own.
     */
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Delegates to Activity and adds no pause handling of its own.
     */
    protected void onPause() {
        super.onPause();
    }
}

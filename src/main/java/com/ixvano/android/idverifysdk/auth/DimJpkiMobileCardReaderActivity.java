/*
 * Runs a screen that waits for an NFC-B card, starts an authentication read with the stored
 * password, and returns an integer status to the caller. onCreate builds the UI, a headless
 * NfcCardReaderFragment, the shared view model and the NFC dispatch objects. onResume arms a
 * 45-second timeout and enables foreground dispatch, and onNewIntent receives each scanned tag.
 * The first NFC-B tag cancels the timeout and runs an AuthTask that reports through the view
 * model's handler, while isReading makes later tags be ignored. Every exit goes through
 * finishWithResult, which cancels the timeout, drops the fragment and sets the "result" extra.
 */
package com.ixvano.android.idverifysdk.auth;

import app.R;

import reader.CardReadParam;
import app.idverify.MobileCardReaderClickListener;
import app.idverify.MultiCallback;
import app.nav.TaskRunnable;
import app.ui.fragment.BaseFragment;
import app.ui2.BaseActivity;
import app.viewmodel2.ActionViewModelOne;
import app.viewmodel2.EventLiveData;
import app.ekyc.task.AuthTask;

import androidx.lifecycle.ViewModelProvider;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NfcB;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import analytics3.AppUtils;
import analytics3.EnvConfig;
import analytics3.SharedHelper;

public class DimJpkiMobileCardReaderActivity extends BaseActivity {
    /**
     * Static, so the view model fetched in onCreate can be reached without this instance; each
     * onCreate overwrites it with the view model scoped to the newest activity instance.
     */
    public static ActionViewModelOne actionViewModel;

    /**
     * Read from the launch intent or from saved state, passed to CardReadParam when a tag is read,
     * and written back in onSaveInstanceState.
     */
    public String password;
    /**
     * Chooses the card placement image in onCreate; null or an unknown value keeps the default
     * image.
     */
    public String readingPosition;
    /**
     * Guards onNewIntent so only the first NFC-B tag starts an AuthTask; only resetState and
     * restoreState set it back to false.
     */
    public boolean isReading;

    /**
     * Posted on timeoutHandler with a 45000 ms delay in onResume and taken off again by
     * removeTimeout; what it runs on expiry is decided inside TaskRunnable.
     */
    public final TaskRunnable timeoutRunnable = new TaskRunnable(17, this);
    /**
     * Created on the main looper in onResume and set to null by removeTimeout, so every resume
     * after a pause gets a new handler.
     */
    public Handler timeoutHandler;

    /**
     * Saved and restored under "KET_RESULT" and set to -2 on cancel or -997 for a non-NFC-B tag;
     * the code actually returned to the caller is the argument passed to finishWithCode.
     */
    public int resultCode;
    /**
     * These four are built once in onCreate and reused by every enableForegroundDispatch call in
     * onResume; they stay null if onCreate returned early.
     */
    public NfcAdapter nfcAdapter ;
    public PendingIntent pendingIntent ;
    public IntentFilter[] intentFilters ;
    public String[][] techLists ;

    @Override
    public final boolean canFinish() {
        AppUtils.getCallerMethodName(); 

        this.resultCode = -2;
        finishWithCode(-2);
        return false;
    }

    @Override
    public final void resetState(Intent intent) {
        AppUtils.getCallerMethodName(); 

        super.resetState(intent);
        password = intent.getStringExtra("ACTIVITY_INTENT_KEY_PASSWORD");
        readingPosition = intent.getStringExtra("ACTIVITY_INTENT_NFC_READING_POSITION");
        isReading = false ;
        AppUtils.getCallerMethodName(); 
    }

    @Override
    public final void restoreState(Intent intent, Bundle state) {
        AppUtils.getCallerMethodName(); 

        super.restoreState(intent, state);
        password = state.getString("KEY_PASSWORD");
        readingPosition = state.getString("KEY_NFC_READING_POS");

        isReading = false;

        resultCode = state.getInt("KET_RESULT");
        AppUtils.getCallerMethodName(); 
    }

    @Override
    public final void onCreate(Bundle savedState) {
        boolean useImmutableFlag = true ;
        AppUtils.getCallerMethodName(); 

        super.onCreate(savedState);

        // The view model is scoped to this activity and then published through the static field
        // for other code.
        ActionViewModelOne teste = new ViewModelProvider(this).get(ActionViewModelOne.class);
        actionViewModel = teste ;


        AppUtils.getCallerMethodName(); 

        //ViewModel
        EventLiveData eventlivedata = actionViewModel.events ;
        // Creates the event stream only when the view model has none, so the observer below always
        // has a target and a view model kept across recreation keeps its events.
        if ( eventlivedata == null )
        {
          eventlivedata = new EventLiveData();
          actionViewModel.events =eventlivedata;
        }

        AppUtils.getCallerMethodName(); 

        eventlivedata.observeEvent(this, new MultiCallback(1, this));

        setContentView(R.layout.activity_dim_jpki_mobile_card_reader) ;
        int cancelbutton = R.id.button_cancel ;
        View cancel_view = findViewById(cancelbutton);
        ImageButton cancelbuttton = (ImageButton)cancel_view ;
        // Listeners are attached only when the layout holds the view, so a layout without a cancel
        // button or close text still loads; selector 0 is for cancel and 1 for close.
        if (cancelbuttton != null ) {
          ImageButton cancelImageButton = (ImageButton)cancel_view ;
          MobileCardReaderClickListener cancelbutton_listener = new MobileCardReaderClickListener(this, 0);
          cancelImageButton.setOnClickListener(cancelbutton_listener) ;
        }

        TextView closeText = (TextView) findViewById(R.id.button_close);
        if (closeText  != null ) {
          MobileCardReaderClickListener cancelbutton_listener = new MobileCardReaderClickListener(this, 1);
          closeText.setOnClickListener(cancelbutton_listener) ;
        }

        // picture showing where to hold the card for the given reading position
        ImageView cardmodel = (ImageView)findViewById(R.id.text_card_model);
        if ( cardmodel != null ){
          // A null readingPosition is switched on as an empty string, because a switch on a null
          // String throws NullPointerException.
          String cardmodel_text = this.readingPosition == null ? "" : this.readingPosition;
          // Starts at the default image, which "b", null and unknown values keep; for example "c"
          // replaces it with 2131230967 before setImageResource.
          int positionImage = 2131230966;
          switch ( cardmodel_text ) {
             case "a":
               positionImage = 2131230965;
             break;
             
             case "b":
             break;

             case "c":
               positionImage = 2131230967;
             break;
             case "d":
               positionImage = 2131230968;
             break;
             case "e":
               positionImage = 2131230969;
             break ;

             // Unknown positions only call SharedHelper.ensureInstance and keep the default image.
             default:
               SharedHelper.ensureInstance() ;
           }
          cardmodel.setImageResource(positionImage);
        }

        // Only on first creation: after recreation the fragment manager restores the fragment, and
        // the tag lookup also stops a second copy being added.
        if ( savedState == null  ) {
          AppUtils.getCallerMethodName(); 
          String tags = "DimJpkiMobileCardReaderActivity" ;
          FragmentManager currentManager = this.getSupportFragmentManager();
          if ( currentManager.findFragmentByTag(tags) == null ) {
            NfcCardReaderFragment nfccardreader = new NfcCardReaderFragment();
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Container id 0 adds the fragment without a view; this tag is the one findFragment
            // and removeFragment look up, so all three must stay the same.
            transaction.add(0, nfccardreader, "DimJpkiMobileCardReaderActivity");
            transaction.commit();
          }
          AppUtils.getCallerMethodName(); 
        }

        AppUtils.getCallerMethodName(); 
        this.nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        NfcAdapter adapter = this.nfcAdapter;
        // With no adapter or with NFC switched off, the activity ends with -8001 before any
        // dispatch objects are built.
        if ( adapter == null  || adapter.isEnabled() == false) {
          finishWithCode(-8001);
          AppUtils.getCallerMethodName(); 
          return;
        }

        AppUtils.getCallerMethodName(); 

        // PendingIntent.FLAG_MUTABLE exists only from API 31, so older versions pass
        // flags 0.
        if (  Build.VERSION.SDK_INT < Build.VERSION_CODES.S )
          useImmutableFlag = false;

        AppUtils.getCallerMethodName(); 

        if ( useImmutableFlag ) {
          // FLAG_ACTIVITY_SINGLE_TOP delivers a scanned tag to onNewIntent of this
          // instance instead of starting a new one.
          Intent intent = new Intent(this, this.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
          // A mutable PendingIntent lets the system add the tag extras to the intent it delivers
          // to onNewIntent.
          PendingIntent pendingintent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE);

          this.pendingIntent =pendingintent;
        } else  {
          Intent intent = new Intent(this, this.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
          PendingIntent pendingintent = PendingIntent.getActivity(this, 0, intent,0);
          this.pendingIntent =pendingintent;
        }

        // The first two filters get a text/plain data type and the DEFAULT category, while the
        // third, for TAG_DISCOVERED, has no data type.
        IntentFilter[] intentfilters = new IntentFilter[3];
        String actionname = "android.nfc.action.NDEF_DISCOVERED" ;
        IntentFilter intentfilter = new IntentFilter(actionname);// NDEF_DISCOVERED
        intentfilters[0]= intentfilter ;
        try {
          String types = "text/plain" ;
          intentfilter.addDataType(types);
          String actiontype = "android.intent.category.DEFAULT" ;
          intentfilter.addCategory(actiontype);
        }
        catch ( IntentFilter.MalformedMimeTypeException e ) {
          AppUtils.getCallerMethodName(); 
          this.finishWithCode(-8001 );
          AppUtils.getCallerMethodName(); 
          return;
        }

        String actionname2 = "android.nfc.action.TECH_DISCOVERED" ;
        IntentFilter intentfilter2 = new IntentFilter(actionname2);//TECH_DISCOVERED
        intentfilters[1]= intentfilter2 ;
        try {
          String types = "text/plain" ;
          intentfilter2.addDataType(types);
          String actiontype = "android.intent.category.DEFAULT" ;
          intentfilter2.addCategory(actiontype);
        }
        catch ( IntentFilter.MalformedMimeTypeException e ) {
          AppUtils.getCallerMethodName(); 
          this.finishWithCode(-8001 );
          AppUtils.getCallerMethodName(); 
          return;
        }

        String actionname3 = "android.nfc.action.TAG_DISCOVERED" ;
        IntentFilter intentfilter3 = new IntentFilter(actionname3);//TAG_DISCOVERED
        intentfilters[2]= intentfilter3 ;

        this.intentFilters = intentfilters;

        String nfcb = NfcB.class.getName() ;
        // A single tech list holding only NfcB, so TECH_DISCOVERED dispatch matches tags that
        // support NfcB.
        this.techLists = new String[][]{{nfcb}};

        AppUtils.getCallerMethodName(); 

        AppUtils.getCallerMethodName(); 
    }

    @Override
    public final void onNewIntent(Intent intent) {
        Tag tag = null ;

        AppUtils.getCallerMethodName(); 

        super.onNewIntent(intent);

        AppUtils.getCallerMethodName(); 

        if ( intent == null )
        {
          AppUtils.getCallerMethodName(); 
        } else  {
          // Takes the Tag from the NfcAdapter.EXTRA_TAG key; a missing or differently typed extra
          // leaves tag null, and the intent is then only stored.
          String s_tag = "android.nfc.extra.TAG";
          Parcelable parcelable = intent.getParcelableExtra(s_tag);
          if (  parcelable != null && (Tag.class.isInstance(parcelable) ))
            tag = (Tag)parcelable;

          if ( tag == null ) {
            AppUtils.getCallerMethodName(); 
          } else  {
            // NfcB.get returns null for a tag without NFC-B, which ends the activity with -997.
            NfcB nfcb = NfcB.get(tag);
            if ( nfcb == null ) {
              this.resultCode = -997;
              finishWithCode(-997);
              AppUtils.getCallerMethodName();
            } else  {
              // Tags that arrive after a read has started are ignored.
              if ( isReading == false ) {
                this.isReading = true;
                // The timeout is taken off before the read, so the pending timeout runnable no
                // longer fires while it runs.
                this.removeTimeout();
                // Packs the whole intent, the password and an empty byte array for the task.
                CardReadParam request = new CardReadParam(intent, this.password, new byte[0]);
                
                // Both lookups are dereferenced, so a missing fragment or a null view model throws
                // NullPointerException here before the task starts.
                NfcCardReaderFragment nfccardreaderfragment = NfcCardReaderFragment.findFragment(this);
                nfccardreaderfragment.getClass();

                ActionViewModelOne actionviewmodelone = actionViewModel;
                actionviewmodelone.getClass();
                AppUtils.getCallerMethodName();

                // AuthTask reports through the view model's handler, not to this activity
                // directly.
                AuthTask task = new AuthTask(request ,actionviewmodelone.handler );
                task.execute(new Void[0]);

                AppUtils.getCallerMethodName();
              }
              AppUtils.getCallerMethodName();
            }
          }
        }

        // Stored in every case, so getIntent returns the latest intent, including ones without a
        // tag.
        this.setIntent(intent);

        AppUtils.getCallerMethodName();
    }


    @Override
    public final void onPause() {
        AppUtils.getCallerMethodName(); 
        // Foreground dispatch is turned off only when the activity is finishing; the timeout is
        // cancelled on every pause and posted again in onResume.
        if ( isFinishing() ) {
          NfcAdapter nfcadapter = this.nfcAdapter;
          if ( nfcadapter != null ) {
            nfcadapter.disableForegroundDispatch(this);
          }
        }
        this.removeTimeout();
        super.onPause();

        // The fragment's onPause is called directly, after the activity's own.
        BaseFragment basefragment = NfcCardReaderFragment.findFragment(this);
        if ( basefragment != null ){
          basefragment.onPause();
        }
        AppUtils.getCallerMethodName(); 
    }

    @Override
    public final void onResume() {
        AppUtils.getCallerMethodName(); 
        super.onResume();

        String screeninfo = "SA029";
        app.util4.AppUtils.trackScreenView(this, screeninfo);

        AppUtils.getCallerMethodName(); 

        // A handler cleared by the last pause is recreated here before the 45000 ms post, so each
        // resume restarts the full 45 seconds.
        if ( this.timeoutHandler == null ) {
          Handler handler = new Handler(Looper.getMainLooper());
          this.timeoutHandler = handler ;

        }
        Handler handler = this.timeoutHandler ;
        TaskRunnable runnable = this.timeoutRunnable;
        handler.postDelayed(runnable, 45000L);
        AppUtils.getCallerMethodName(); 
        NfcAdapter nfcadapter = this.nfcAdapter;
        // If NFC was switched off while the activity was paused, it ends with -8001 instead of
        // enabling dispatch.
        if ( nfcadapter == null || nfcadapter.isEnabled() == false   ) {
          this.finishWithCode(-8001);
          AppUtils.getCallerMethodName(); 
          return;
        }

        // Routes matching tags to this activity while it is in the foreground, using the pending
        // intent, filters and NfcB tech list from onCreate.
        this.nfcAdapter.enableForegroundDispatch(this, this.pendingIntent ,this.intentFilters, this.techLists);
        AppUtils.getCallerMethodName(); 
    }

    @Override
    public final void onSaveInstanceState(Bundle savedState) {
        AppUtils.getCallerMethodName(); 
        super.onSaveInstanceState(savedState);
        // These keys must stay identical to the ones read in restoreState.
        savedState.putString("KEY_PASSWORD", this.password);
        savedState.putString("KEY_NFC_READING_POS", this.readingPosition);
        savedState.putInt("KET_RESULT", this.resultCode);
        AppUtils.getCallerMethodName(); 
    }

    /**
     * Finishes with only the numeric code, so no "result_error_code" extra is added.
     */
    public final void finishWithCode(int code) {
        AppUtils.getCallerMethodName(); 
        String code_string = null ;
        this.finishWithResult(code,code_string);
        AppUtils.getCallerMethodName(); 
    }

    /**
     * Every exit path ends here. The activity result is always RESULT_OK; the caller reads the
     * outcome from the "result" int extra (for example -8001 when NFC is unavailable), plus
     * "result_error_code" when code_string is non-null.
     */
    public final void finishWithResult(int code, String code_string) {
        AppUtils.getCallerMethodName(); 

        this.removeTimeout();
        // Removes the headless fragment before finishing, and skips this when the fragment is
        // absent.
        NfcCardReaderFragment nfcreaderfragment = NfcCardReaderFragment.findFragment(this);
        if (  nfcreaderfragment != null ) 
          nfcreaderfragment.removeFragment(this);

        Intent intent = new Intent();
        Intent temp ; 
        int envMode = EnvConfig.environment;
        temp = intent.putExtra("result", code);

        if ( code_string != null ) {
          String s_bundle_key = "result_error_code" ;
          temp.putExtra(s_bundle_key,code_string);
        }

        this.setResult(RESULT_OK, temp);
        this.finish();
        AppUtils.getCallerMethodName(); 
    }

    /**
     * Cancels the posted timeout and clears the handler, so a second call does nothing and
     * onResume builds a new handler.
     */
    public final void removeTimeout() {
        AppUtils.getCallerMethodName(); 
        Handler handler = this.timeoutHandler ;
        if ( handler != null ) {
          TaskRunnable runnable = this.timeoutRunnable;
          handler.removeCallbacks(runnable);
          this.timeoutHandler = null;
        }
        AppUtils.getCallerMethodName(); 
    }


    /**
     * Headless fragment added by onCreate under the tag "DimJpkiMobileCardReaderActivity"; the
     * activity finds it by that tag in onNewIntent, forwards onPause to it and removes it before
     * finishing.
     */
    public static class NfcCardReaderFragment extends BaseFragment {
        public static final int NO_RESULT = 0;

        /**
         * Returns null when no fragment holds the tag or when the fragment is of another class.
         */
        public static NfcCardReaderFragment findFragment(FragmentActivity activity) {
          Fragment fragment ;
          NfcCardReaderFragment found = null ;

          AppUtils.getCallerMethodName();

          String s_temp ="DimJpkiMobileCardReaderActivity" ;
          fragment = activity.getSupportFragmentManager().findFragmentByTag(s_temp);
          if ( fragment instanceof NfcCardReaderFragment )
            found = (NfcCardReaderFragment)fragment ;

          AppUtils.getCallerMethodName();
          return  found ;
        }

        /**
         * Removes whatever fragment holds the tag, of any class, and does nothing when none is
         * found.
         */
        public final void removeFragment(FragmentActivity activity) {
          AppUtils.getCallerMethodName();
          Fragment fragment ;
          String s_temp ="DimJpkiMobileCardReaderActivity" ;
          fragment = activity.getSupportFragmentManager().findFragmentByTag(s_temp);
          if ( fragment != null ) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
          }
          AppUtils.getCallerMethodName();
        }

        @Override
        public final void onCreate(Bundle savedState) {
          AppUtils.getCallerMethodName();

          new StringBuilder("savedInstanceState=\"").append(savedState).append("\"");

          super.onCreate(savedState);
          AppUtils.getCallerMethodName();
        }
    }

}

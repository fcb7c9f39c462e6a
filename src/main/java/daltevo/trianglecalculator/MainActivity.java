/*
 * Runs a right-triangle calculator screen that also hosts banner and interstitial ads. Tapping
 * calculate reads five fields: legs a and b, hypotenuse c, and the acute angles A and B in
 * degrees. Blank fields count as zero. CalculateTriangle_Value picks the first matching pair of
 * known values, solves the rest with Pythagoras and sine/tangent, and writes all five values plus
 * area and perimeter back to the screen. The solved values stay in the double fields and
 * EditTexts, so the next tap starts from the filled-in values. onCreate also records the
 * first-launch time in shared preferences, and once enough seconds have passed, isAdShow makes the
 * back button try an ad before the exit dialog.
 */
package daltevo.trianglecalculator;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.Locale;

public class MainActivity extends AppCompatActivity {
    /**
     * Input fields for the sides and angles; the same fields later receive the computed values.
     */
    EditText edt_a, edt_b, edt_c, edt_A, edt_B;
    TextView area_txt, perimeter_txt;

    /**
     * Zero in any of these means "not known" and every branch test relies on that, so typing 0
     * behaves exactly like leaving the field blank.
     */
    double a_side = 0.0, b_side = 0.0, c_side = 0.0;
    double A_angle = 0.0, B_angle = 0.0;
    /**
     * Threshold in seconds, compared against the gap since first launch; replaced by the stored
     * two_sec_trigangle preference when one exists.
     */
    long default_two_sec= 20800L;
    long two_sec = 0 ;
    SharedPreferences sp = null;
    /**
     * Set only in onCreate and read by onBackPressed; stays false until the time threshold has
     * passed.
     */
    boolean isAdShow = false;
    InterstitialAd mInterstitialAd;
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();

        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        // The first interstitial is requested now so it may already be loaded by the time the back
        // button is pressed.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // An interstitial can be shown once per load, so a new request after each close
                // keeps one ready for the next back press.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.disableSplash();
        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The layout has to be set before the findViewById calls below, or they would find
        // nothing.
        setContentView(R.layout.activity_main);
        // -1 marks a first launch; the time is stored only then and never moved, so once the gap
        // exceeds two_sec every later launch sets isAdShow. Example: stored 1000, now 25000, gap
        // 24000 > 20800, so ads are enabled.
        long lsp = sp.getLong("seconds_trigangle", -1);
        two_sec = sp.getLong("two_sec_trigangle", default_two_sec);
        // Seconds, to match the unit of two_sec.
        long curSec = System.currentTimeMillis()/1000;
        if(lsp <= 0){
            SharedPreferences.Editor et =sp.edit();
            et.putLong("seconds_trigangle", curSec);
            // commit writes synchronously, so the first-launch time is on disk before the screen
            // is built.
            et.commit();
        }else if(curSec - lsp > two_sec){
            isAdShow = true;
        }

        Banner startAppBanner = new Banner(this);
        // Both ad banners are placed into placeholder layouts defined in activity_main.
        RelativeLayout startapp = findViewById(R.id.startapp_banner);
        startapp.addView(startAppBanner);

        RelativeLayout admob = findViewById(R.id.admob_banner);
        mAdView = new AdView(this);
        mAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.loadAd(new AdRequest.Builder().build());
        admob.addView(mAdView);


        edt_a = findViewById(R.id.a_side);
        edt_b = findViewById(R.id.b_side);
        edt_c = findViewById(R.id.c_side);
        edt_A = findViewById(R.id.a_angle);
        edt_B = findViewById(R.id.b_angle);
        area_txt = findViewById(R.id.area);
        perimeter_txt = findViewById(R.id.perimeter);

        Button calculate_btn = findViewById(R.id.calculate_btm);
        calculate_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A parse failure in any of the five fields ends here as one toast; it is
                    // thrown before any field is overwritten with results.
                    CalculateTriangle_Value();
                } catch (NumberFormatException e) { // a field holding only "."
                    Toast.makeText(MainActivity.this, "Please enter valid numbers", Toast.LENGTH_LONG).show();
                }
            }
        });
        Button clear_btn = findViewById(R.id.clear_btm);
        clear_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the five inputs are cleared; the area and perimeter labels keep showing the
                // last result.
                edt_A.setText("");
                edt_B.setText("");

                edt_a.setText("");
                edt_b.setText("");
                edt_c.setText("");

            }
        });


    }


    /**
     * Solves a right triangle with the right angle at C, a opposite A, b opposite B and c the
     * hypotenuse. It uses the first known pair in a fixed order: a with b, a with c, b with c,
     * then angle A with a, b or c, then angle B with a, b or c. Values beyond that pair are
     * overwritten; for example a=3, b=4 and a typed c=7 give c=5.
     */
    public void CalculateTriangle_Value() {
        String inputa = edt_a.getText().toString(); // a
        String inputb = edt_b.getText().toString(); // b
        String inputc = edt_c.getText().toString(); // c
        String inputAngleA = edt_A.getText().toString(); // angle A
        String inputAngleB = edt_B.getText().toString(); // angle B


        // Blank text becomes 0.0, read below as unknown; non-numeric text makes parseDouble throw
        // NumberFormatException to the click handler.
        if (inputa != null && inputa.length() > 0) {
            a_side = Double.parseDouble(inputa);
        } else {
            a_side = 0.0;
        }
        if (inputb != null && inputb.length() > 0) {
            b_side = Double.parseDouble(inputb);
        } else {
            b_side = 0.0;
        }
        if (inputc != null && inputc.length() > 0) {
            c_side = Double.parseDouble(inputc);
        } else {
            c_side = 0.0;
        }


        if (inputAngleA != null && inputAngleA.length() > 0) {
            A_angle = Double.parseDouble(inputAngleA);
        } else {
            A_angle = 0.0;
        }
        if (inputAngleB != null && inputAngleB.length() > 0) {
            B_angle = Double.parseDouble(inputAngleB);
        } else {
            B_angle = 0.0;
        }


        // Only sides above 100000 are rejected here; negative values pass this check.
        if (a_side <= 100000 && b_side <= 100000 && c_side <= 100000) {


            // With either angle at 90 or more, none of the inner code runs and no message is
            // shown.
            if (A_angle < 90 && B_angle < 90) {


                // c > a, c > b
                if (c_side != 0 && (c_side <= a_side || c_side <= b_side)) {
                    // A given hypotenuse must be strictly longer than each given leg, so equal
                    // lengths such as a=5, c=5 are refused too.
                    Toast.makeText(this, "Hypotenuse cannot be less than the other sides", Toast.LENGTH_LONG).show();


                } else {


                    // Reached only when both angles are set and every side is blank; a single
                    // angle with no side falls through to the final else.
                    if (A_angle != 0.0 && B_angle != 0.0 && a_side == 0 && b_side == 0 && c_side == 0) {    // only angles are available
                        Toast.makeText(this, "Infinite triangles possible from only angular value", Toast.LENGTH_LONG).show();

                    }


                    // right angle at C, a2+b2=c2
                    else if (a_side != 0 && b_side != 0) { // if two side is known


                        // Example a=3, b=4: c=5, A=asin(0.6)≈36.87, B=asin(0.8)≈53.13, area 6,
                        // perimeter 12.
                        c_side = Math.sqrt(a_side * a_side + b_side * b_side);
                        A_angle = Math.toDegrees(Math.asin((a_side) / (c_side)));
                        B_angle = Math.toDegrees(Math.asin((b_side) / (c_side)));
                        edt_a.setText(String.valueOf(a_side));
                        edt_b.setText(String.valueOf(b_side));
                        edt_c.setText(String.valueOf(c_side));
                        edt_A.setText(String.valueOf(A_angle));
                        edt_B.setText(String.valueOf(B_angle));


                        double area = 0.5 * a_side * b_side;
                        area_txt.setText(Double.toString(area));

                        double perimeter = a_side + b_side + c_side;
                        perimeter_txt.setText(Double.toString(perimeter));


                    } else if (a_side != 0 && c_side != 0) { // if two side is known

                        // Example a=3, c=5 gives b=4; the hypotenuse check above keeps c larger
                        // than a, so the square root gets a positive argument.
                        b_side = Math.sqrt(c_side * c_side - a_side * a_side);
                        A_angle = Math.toDegrees(Math.asin(a_side / c_side));
                        B_angle = Math.toDegrees(Math.asin(b_side / c_side));

                        // Side a is shown rounded to two decimals with a dot separator in this and
                        // the later branches, while the other fields get full precision.
                        edt_a.setText(String.format(Locale.ENGLISH, "%.2f", a_side));
                        edt_b.setText(String.valueOf(b_side));
                        edt_c.setText(String.valueOf(c_side));
                        edt_A.setText(String.valueOf(A_angle));
                        edt_B.setText(String.valueOf(B_angle));

                        double area = 0.5 * a_side * b_side;
                        area_txt.setText(Double.toString(area));

                        double perimeter = a_side + b_side + c_side;
                        perimeter_txt.setText(Double.toString(perimeter));

                    } else if (b_side != 0 && c_side != 0) { // if two side is known

                        // Same as the previous case, with a as the unknown leg: b=4, c=5 gives
                        // a=3.
                        a_side = Math.sqrt(c_side * c_side - b_side * b_side);
                        A_angle = Math.toDegrees(Math.asin(a_side / c_side));
                        B_angle = Math.toDegrees(Math.asin(b_side / c_side));

                        edt_a.setText(String.format(Locale.ENGLISH, "%.2f", a_side));
                        edt_b.setText(String.valueOf(b_side));
                        edt_c.setText(String.valueOf(c_side));
                        edt_A.setText(String.valueOf(A_angle));
                        edt_B.setText(String.valueOf(B_angle));

                        double area = 0.5 * a_side * b_side;
                        area_txt.setText(Double.toString(area));

                        double perimeter = a_side + b_side + c_side;
                        perimeter_txt.setText(Double.toString(perimeter));

                    } else if (A_angle != 0 && a_side != 0) { // if one angle and one side is known

                        // a is opposite A and b is adjacent, so b = a / tan A. Example A=30, a=1
                        // gives b≈1.732, c=2; the acute angles sum to 90, so B=60.
                        b_side = a_side / Math.tan(Math.toRadians(A_angle));
                        c_side = Math.sqrt(a_side * a_side + b_side * b_side);
                        B_angle = 90 - A_angle;

                        edt_a.setText(String.format(Locale.ENGLISH, "%.2f", a_side));
                        edt_b.setText(String.valueOf(b_side));
                        edt_c.setText(String.valueOf(c_side));
                        edt_A.setText(String.valueOf(A_angle));
                        edt_B.setText(String.valueOf(B_angle));

                        double area = 0.5 * a_side * b_side;
                        area_txt.setText(Double.toString(area));

                        double perimeter = a_side + b_side + c_side;
                        perimeter_txt.setText(Double.toString(perimeter));

                    } else if (A_angle != 0 && b_side != 0) { // if one angle and one side is known

                        // b is adjacent to A, so a = b·tan A. Example A=45, b=2 gives a=2,
                        // c≈2.828, B=45.
                        a_side = Math.tan(Math.toRadians(A_angle)) * b_side;
                        c_side = Math.sqrt(a_side * a_side + b_side * b_side);
                        B_angle = 90 - A_angle;

                        edt_a.setText(String.format(Locale.ENGLISH, "%.2f", a_side));
                        edt_b.setText(String.valueOf(b_side));
                        edt_c.setText(String.valueOf(c_side));
                        edt_A.setText(String.valueOf(A_angle));
                        edt_B.setText(String.valueOf(B_angle));


                        double area = 0.5 * a_side * b_side;
                        area_txt.setText(Double.toString(area));

                        double perimeter = a_side + b_side + c_side;
                        perimeter_txt.setText(Double.toString(perimeter));

                    } else if (A_angle != 0 && c_side != 0) { // if one angle and one side is known

                        // c is the hypotenuse, so a = c·sin A. Example A=30, c=2 gives a=1,
                        // b≈1.732, B=60.
                        a_side = Math.sin(Math.toRadians(A_angle)) * c_side;
                        b_side = Math.sqrt(c_side * c_side - a_side * a_side);
                        B_angle = 90 - A_angle;

                        edt_a.setText(String.format(Locale.ENGLISH, "%.2f", a_side));
                        edt_b.setText(String.valueOf(b_side));
                        edt_c.setText(String.valueOf(c_side));
                        edt_A.setText(String.valueOf(A_angle));
                        edt_B.setText(String.valueOf(B_angle));


                        double area = 0.5 * a_side * b_side;
                        area_txt.setText(Double.toString(area));
                        double perimeter = a_side + b_side + c_side;
                        perimeter_txt.setText(Double.toString(perimeter));

                    } else if (B_angle != 0 && a_side != 0) { // if one angle and one side is known

                        // b is opposite B and a is adjacent to it, so b = a·tan B.
                        b_side = Math.tan(Math.toRadians(B_angle)) * a_side;
                        c_side = Math.sqrt(a_side * a_side + b_side * b_side);
                        A_angle = 90 - B_angle;

                        edt_a.setText(String.format(Locale.ENGLISH, "%.2f", a_side));
                        edt_b.setText(String.valueOf(b_side));
                        edt_c.setText(String.valueOf(c_side));
                        edt_A.setText(String.valueOf(A_angle));
                        edt_B.setText(String.valueOf(B_angle));

                        double area = 0.5 * a_side * b_side;
                        area_txt.setText(Double.toString(area));

                        double perimeter = a_side + b_side + c_side;
                        perimeter_txt.setText(Double.toString(perimeter));

                    } else if (B_angle != 0 && b_side != 0) { // if one angle and one side is known

                        // Inverse of the previous case: a = b / tan B, since a is adjacent to B.
                        a_side = b_side / Math.tan(Math.toRadians(B_angle));
                        c_side = Math.sqrt(a_side * a_side + b_side * b_side);
                        A_angle = 90 - B_angle;

                        edt_a.setText(String.format(Locale.ENGLISH, "%.2f", a_side));
                        edt_b.setText(String.valueOf(b_side));
                        edt_c.setText(String.valueOf(c_side));
                        edt_A.setText(String.valueOf(A_angle));
                        edt_B.setText(String.valueOf(B_angle));

                        double area = 0.5 * a_side * b_side;
                        area_txt.setText(Double.toString(area));

                        double perimeter = a_side + b_side + c_side;
                        perimeter_txt.setText(Double.toString(perimeter));

                    } else if (B_angle != 0 && c_side != 0) { // if one angle and one side is known

                        // a is adjacent to B, so cosine rather than sine gives it: B=60, c=2 gives
                        // a=1, b≈1.732, A=30.
                        a_side = Math.cos(Math.toRadians(B_angle)) * c_side;
                        b_side = Math.sqrt(c_side * c_side - a_side * a_side);
                        A_angle = 90 - B_angle;

                        edt_a.setText(String.format(Locale.ENGLISH, "%.2f", a_side));
                        edt_b.setText(String.valueOf(b_side));
                        edt_c.setText(String.valueOf(c_side));
                        edt_A.setText(String.valueOf(A_angle));
                        edt_B.setText(String.valueOf(B_angle));


                        double area = 0.5 * a_side * b_side;
                        area_txt.setText(Double.toString(area));
                        double perimeter = a_side + b_side + c_side;
                        perimeter_txt.setText(Double.toString(perimeter));

                    }
                    else{
                        // Reached when at most one value is non-zero: no branch above matches the
                        // input.
                        Toast.makeText ( getApplicationContext (), "Please enter at least 2 values", Toast.LENGTH_LONG ).show ();

                    }


                }


            }

        } else {
            // Any single side over 100000 blocks the whole calculation.
            Toast.makeText(this, "Large number founds", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // The AdMob interstitial is preferred; StartApp's back-press ad is used only when no
        // interstitial is loaded yet.
        if(isAdShow){
            if(mInterstitialAd.isLoaded()){
                mInterstitialAd.show();
            }else {
               StartAppAd.onBackPressed(this);
            }
        }

        // The exit dialog appears on every back press, with or without an ad, and
        // super.onBackPressed is not called, so the activity closes only through Yes.
        new AlertDialog.Builder ( this ).setPositiveButton ( "Yes", new DialogInterface.OnClickListener () {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish ();
            }
        } ).setNegativeButton ( "No", null ).
                setNeutralButton ( "Rate Us", new DialogInterface.OnClickListener () {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // The market: URI needs a store app; without one startActivity throws
                            // and the web store page is opened instead.
                            startActivity ( new Intent ( Intent.ACTION_VIEW, Uri.parse ( "market://details?id=" + getPackageName () ) ) );
                        } catch (Exception e) {
                            startActivity ( new Intent ( Intent.ACTION_VIEW, Uri.parse ( "https://play.google.com/store/apps/details?id=" + getPackageName () ) ) );
                        }
                    }
                } ).setTitle ( "Exit" ).
                setMessage ( "Do you want to exit?" ).show ();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater ().inflate ( R.menu.main, menu );
        return super.onCreateOptionsMenu ( menu );

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true and consumes the item even when no app could open the link, since the
        // exception is swallowed.
        if (item.getItemId () == R.id.privacy_policy) {
            try {
                startActivity ( new Intent ( Intent.ACTION_VIEW, Uri.parse ( "https://privacy.example/privacy_policy.html" ) ) );
            } catch (Exception e) {
            }
            return true;
        }

        return super.onOptionsItemSelected ( item );


    }


}

package com.cyratro.homefiles.zebrahomeservices;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyratro.homefiles.R;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private int debugLevel;

    final Animation animationFadeOut;

    private String fileName;
    private Bitmap theBitmap;

    private int startNum;

    private JSONObject cachedUserDataJsonObject;

    private boolean isActivityResult;


    private void debSpecific(String marine, int debLevel){
        if(debLevel <= 0){
            debLevel = 5;
        }
        if(debLevel <= debugLevel) {
            System.out.println(marine);
        }
    }

    private ArrayList<Fragment> getFragments(int jobs, JSONArray jobArray, View.OnClickListener listener, int estimateId, String estimateTitle, View.OnClickListener placeholderOnclick) {
        if(debugLevel >=5){
            System.out.println("in getFragments");
        }
        ArrayList<Fragment> flist = new ArrayList<>();

        deb("inhereR((((((((((((((((((((((((");
        try {

            if (jobs >= 1) {
                JSONObject jsonObject = jobArray.getJSONObject(0);
                boolean isPromo = isPromo(jsonObject);
                if (!isPromo) {
                    String stringId = Integer.toString(startNum);
                    deb("loopedejojo stringId: " + stringId);
                    flist.add(MyFragment.newInstance("addProviderPlaceholderCard", stringId, null, null, Integer.toString(estimateId), null, true, estimateTitle, false, placeholderOnclick));
                }
            }

            // id of the last card added, the ending card follows it
            int loopFTV_SCORE = 0;
            for (int i = 0; i < jobs; i++) {
                String stringViewId = Integer.toString(i);

                int loopI = i - 0;

                loopFTV_SCORE = startNum + loopI;
                String stringId = Integer.toString(loopFTV_SCORE);
                deb("ingetfragments, stringId: " + stringId);
                flist.add(MyFragment.newInstance("Fragment " + stringId, stringId, jobArray.getJSONObject(i), listener, Integer.toString(estimateId), stringViewId, false, estimateTitle, false, placeholderOnclick));
            }
            startNum += jobs;

            if (jobs == 0) {
                loopFTV_SCORE = startNum;
                String stringId = Integer.toString(loopFTV_SCORE);
                deb("ingetfragments placeholder, stringId: " + stringId);
                flist.add(MyFragment.newInstance("addProviderPlaceholderCard", stringId, null, null, Integer.toString(estimateId), null, true, estimateTitle, false, placeholderOnclick));
            }

            //add the final card of the group

            String stringId = Integer.toString(loopFTV_SCORE + 1);
            deb("ingetfragments ending card, stringId: " + stringId);
            flist.add(MyFragment.newInstance("addEndingCard", stringId, null, null, Integer.toString(estimateId), null, true, estimateTitle, true, placeholderOnclick));

        } catch (Exception e) {
            if(debugLevel >=5){
                System.out.println("error in getFragments");
            }

            if(debugLevel >=5){
                e.printStackTrace();
            }
        }
        deb("flist.size: " + flist.size());
        return flist;
    }

    private void toggleSaveNoteExpansion() {
        try {

            View view = findViewById(R.id.save_note_layout);
            deb("hippityhoppityhere5");
            if (view.getVisibility() == RelativeLayout.VISIBLE) {
                deb("hippityhoppityhere6");
                minimizeSaveNote();
            } else if (view.getVisibility() == RelativeLayout.GONE) {
                deb("hippityhoppityhere7");
                expandSaveNote();
            } else {
                doErrorStuff("ERROR: visilbity of expand save note button is not visible or gone");
            }

        } catch (Exception e) {
            e.printStackTrace();
            doErrorStuff("error toggleSaveNoteExpansion");
        }
    }

    private void expandSaveNote() {
        try {
            View saveNoteLayout = findViewById(R.id.save_note_layout);
            saveNoteLayout.setVisibility(RelativeLayout.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            doErrorStuff("error expandSaveNote");
        }
    }

    private boolean isStringNull(String city) {

        boolean isni = true;
        try {


            if (city.isEmpty() || city.equals("") || city == null || city.equals("null")) {
                isni = true;
            } else {
                isni = false;
            }


            return isni;
        }
        catch (Exception e){
            deb("WARNING: isStringNull crashed, returning true");
            return true;

        }
    }

    private void minimizeSaveNote() {
        try {

            View saveNoteLayout = findViewById(R.id.save_note_layout);
            saveNoteLayout.setVisibility(RelativeLayout.GONE);

        } catch (Exception e) {
            e.printStackTrace();
            doErrorStuff("error minimizeSaveNote");
        }
    }

    private void hideLineOrSetTextInProviderDetails(String x, TextView tview, LinearLayout linview, LinearLayout linview2) {
        try {
            if (!x.equals("null") && !x.isEmpty() && x != null) {
                tview.setText(x);
            } else {
                linview.setVisibility(LinearLayout.GONE);
                linview2.setVisibility(LinearLayout.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            doErrorStuff("ERROR: hideLineOrSetTextInProviderDetails");
        }
    }

    private void clearViews() {
        deb("IM IN THE VIEW THING THAT REMOVES VIEWS");
        MyFragment.clearJsonObjList();
        LinearLayout linMain = (LinearLayout) findViewById(R.id.main_linear_layout);
        linMain.removeAllViews();
    }

    private boolean isPromo(JSONObject jsonObject) {
        boolean isPromoCard = true;
        try {
            int propertyId = jsonObject.getInt("property_id");
            deb("propertyId is NOT NULL, so it is NOT a promo_card. propertyId: " + propertyId);
            if (propertyId != -1) {
                isPromoCard = false;
            }
        } catch (Exception e) {
            deb("error in determinging is promo_card");
        }
        deb("returning isPromo: " + isPromoCard);
        return isPromoCard;
    }

    public int dpToPx(int dps) {
        deb("dptopx... dp: " + dps);
        //convert dp to px

        final float scale = getResources().getDisplayMetrics().density;
        int pixels = (int) ((double) (dps * scale) + 0.5);
        deb("result px: " + pixels);
        return pixels;

    }

    //adjust zebra pic layout height
    public void adjustZebraHeight() {
        final ImageView i = (ImageView) findViewById(R.id.zebras);
        i.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                                              @Override
                                                              public void onGlobalLayout() {

                                                                  BitmapDrawable d;
                                                                  if (Build.VERSION.SDK_INT >= 21) {
                                                                      d = (BitmapDrawable) getResources().getDrawable(R.mipmap.zebrasnew, getTheme());
                                                                  } else {
                                                                      d = (BitmapDrawable) getResources().getDrawable(R.mipmap.zebrasnew);
                                                                  }
                                                                  Bitmap b = d.getBitmap();
                                                                  float imageHeight = b.getHeight();
                                                                  float newHeight = i.getHeight();
                                                                  float ratio = newHeight / imageHeight;
                                                                  int newWidth = (int) (b.getWidth() * ratio);
                                                                  int startingPoint = i.getWidth() - newWidth;

                                                                  Matrix m = new Matrix();
                                                                  m.setScale(ratio, ratio);
                                                                  m.postTranslate(startingPoint, 0);
                                                                  i.setScaleType(ImageView.ScaleType.MATRIX);
                                                                  i.setImageMatrix(m);


                                                                  i.setImageBitmap(b);
                                                              }
                                                          }
        );
    }

    private void clearAndShowWebView() {
        final LinearLayout mainLinearLayout = (LinearLayout) findViewById(R.id.main_linear_layout);

        mainLinearLayout.setAnimation(animationFadeOut);
        mainLinearLayout.startAnimation(animationFadeOut);
        try {
            animationFadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    deb("noticed animation starto");
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    mainLinearLayout.removeAllViews();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            deb("error animation listener in celarviews");
        }
    }

    private void closeDrawer() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.END);
    }

    private void handleLogInResponse(JSONObject response){
        try {
            JSONObject dataJSONObject = response.getJSONObject(getString(R.string.data_json_key));
            JSONArray propertiesJSONArray = dataJSONObject.getJSONArray(getString(R.string.properties_json_key));

            //find current property id first, in case none are is_primary:1
            int currentPropertyId = propertiesJSONArray.getJSONObject(0).getInt(getString(R.string.user_properties_id_json_key));
            deb("defaulted property id before check for is primary : " + currentPropertyId);


            //deal with is_primary detection
            for (int i = 0; i < propertiesJSONArray.length(); i++){
                JSONObject aJSONObject = propertiesJSONArray.getJSONObject(i);
                int isPrimary = aJSONObject.getInt(getString(R.string.is_primary_json_key));
                if (isPrimary == 1){
                    currentPropertyId = aJSONObject.getInt(getString(R.string.user_properties_id_json_key));
                    deb("found a primary propety, setting primary property id to: " + currentPropertyId);
                }
            }
            deb("out of loop. current property id is " + currentPropertyId);
            //store currentproperty id
            String propIdString = Integer.toString(currentPropertyId);
            deb("storing current roperty id: " + propIdString);
            storePropertyId(propIdString);
            cachedUserDataJsonObject = dataJSONObject;
            String token = dataJSONObject.getString(getString(R.string.api_token_json_key));
            deb("storing token: " + token);
            storeToken(token);

            deb("testing gets");
            deb("getPropertyId : " + getPropertyId());
            deb("getToken : " + getToken());

        } catch (Exception e){
            e.printStackTrace();
            doErrorStuff("error in handleLogInResponse parsing to json object");
        }
    }

    private Bitmap decodeUri(Uri selectedImage) throws FileNotFoundException {
        // Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage), null, o);

        // The new size we want to scale to
        final int REQUIRED_SIZE = 100;

        // Find the correct scale value. It should be the power of 2.

        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        int scale = 1;
        while (true) {
            if (width_tmp / 2 < REQUIRED_SIZE
                    || height_tmp / 2 < REQUIRED_SIZE) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }
        // Decode with inSampleSize
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        Bitmap bmp = BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage), null, o2);
        return bmp;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        if (requestCode == 8) {
            //handle getting image from gallery and saving on a string/memory
            isActivityResult = true;
            if (resultCode == RESULT_OK) {


                Uri selectedImage;
                selectedImage = imageReturnedIntent.getData();
                fileName = selectedImage.toString();

                try {
                    theBitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                    deb("WARNING: bitmap cant recycle");
                }
                theBitmap = null;
                try {
                    try {
                        theBitmap = decodeUri(selectedImage);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        doErrorStuff("error fileniotjfoaishdfouwenfoan");
                    }
                    deb("theBitmap.getByteCount : " + theBitmap.getByteCount());
                } catch (Exception e) {
                    e.printStackTrace();
                    doErrorStuff("ERROR: filenotfounddd");
                }

            }
        } else if (requestCode == 7) {
            //handle getting image from camera and saving on a string/memory

            if (resultCode == RESULT_OK) {
                isActivityResult = true;

                Uri selectedImage;
                selectedImage = imageReturnedIntent.getData();
                fileName = selectedImage.toString();

                try {
                    theBitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                    deb("WARNING: bitmap cant recycle");
                }
                theBitmap = null;
                try {
                    try {
                        theBitmap = decodeUri(selectedImage);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        doErrorStuff("error fileniotjfoaishdfouwenfoan");
                    }
                    deb("theBitmap.getByteCount : " + theBitmap.getByteCount());
                } catch (Exception e) {
                    e.printStackTrace();
                    doErrorStuff("ERROR: filenotfounddd");
                }

            }
        } else if (requestCode == 77) {

            //handle getting image from camera and saving on a string/memory
            if (resultCode == RESULT_OK) {
                isActivityResult = true;
                try {
                    theBitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                    deb("WARNING: bitmap cant recycle");
                }
                theBitmap = null;
                try {
                    theBitmap = (Bitmap) imageReturnedIntent.getExtras().get("data");
                    deb("theBitmap.getByteCount : " + theBitmap.getByteCount());
                } catch (Exception e) {
                    e.printStackTrace();
                    doErrorStuff("ERROR: filenotfounddd");
                }

            }
        }
    }


    private void makeToast(String toastMsg) {
        Toast.makeText(MainActivity.this, toastMsg, Toast.LENGTH_LONG).show();
    }

    private void downloadImage(ImageView imageView45, String myImageUrl, boolean isProjectThumbnail) {

        if(isProjectThumbnail){
            ImageDownloaderNew imageDownloaderNew = new ImageDownloaderNew(imageView45, myImageUrl);
            imageDownloaderNew.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } else {
            new ImageDownloader(imageView45)
                    .execute(myImageUrl);

        }
    }

}

/*
 * Loads four typefaces from the app's assets once and hands out the same Typeface objects from
 * then on. The first getInstance call builds the instance; later calls ignore their Context and
 * return it.
 */
package com.renritix.main;

import android.content.Context;
import android.graphics.Typeface;

public class FontsSingleton {
    private static FontsSingleton ourInstance = null;
    private Typeface faceRobotoBold,faceRobotoRegular,faceSansationLight,faceRobotoLight;
    private Context mContext = null;

    public static FontsSingleton getInstance(Context aContext){
        if(ourInstance == null){
            ourInstance = new FontsSingleton(aContext);
        }
        return ourInstance;
    }

    private FontsSingleton(Context aContext) {
        mContext = aContext.getApplicationContext();
        // All four fonts load here, so a missing or bad asset fails on the first getInstance call
        // rather than in a getter.
        faceRobotoLight = Typeface.createFromAsset(aContext.getAssets(), "Roboto_Light.ttf");
        faceRobotoRegular = Typeface.createFromAsset(aContext.getAssets(),"Roboto_Regular.ttf");
        faceRobotoBold = Typeface.createFromAsset(aContext.getAssets(),"Roboto_Bold.ttf");
        faceSansationLight = Typeface.createFromAsset(aContext.getAssets(),"sansation_light.ttf");
    }

    public Typeface getFaceSansationLight(){
        return faceSansationLight;
    }

    public Typeface getFaceRobotoLight(){
        return faceRobotoLight;
    }

    public Typeface getFaceRobotoRegular(){
        return faceRobotoRegular;
    }

    public Typeface getFaceRobotoBold(){
        return faceRobotoBold;
    }
}

/*
 * Holds one shared instance of each of 17 ViewPager page transformers from the ToxicBakery library
 * and hands out one at random. The list is built once when the class loads and is not modified
 * afterwards, so every caller draws from the same instances.
 */
package com.demo.demosecretdiary.detail.transformer;

import android.support.v4.view.ViewPager;

import com.ToxicBakery.viewpager.transforms.AccordionTransformer;
import com.ToxicBakery.viewpager.transforms.BackgroundToForegroundTransformer;
import com.ToxicBakery.viewpager.transforms.CubeInTransformer;
import com.ToxicBakery.viewpager.transforms.CubeOutTransformer;
import com.ToxicBakery.viewpager.transforms.DefaultTransformer;
import com.ToxicBakery.viewpager.transforms.DepthPageTransformer;
import com.ToxicBakery.viewpager.transforms.FlipHorizontalTransformer;
import com.ToxicBakery.viewpager.transforms.FlipVerticalTransformer;
import com.ToxicBakery.viewpager.transforms.ForegroundToBackgroundTransformer;
import com.ToxicBakery.viewpager.transforms.RotateDownTransformer;
import com.ToxicBakery.viewpager.transforms.RotateUpTransformer;
import com.ToxicBakery.viewpager.transforms.ScaleInOutTransformer;
import com.ToxicBakery.viewpager.transforms.StackTransformer;
import com.ToxicBakery.viewpager.transforms.TabletTransformer;
import com.ToxicBakery.viewpager.transforms.ZoomInTransformer;
import com.ToxicBakery.viewpager.transforms.ZoomOutSlideTransformer;
import com.ToxicBakery.viewpager.transforms.ZoomOutTranformer;

import java.util.ArrayList;
import java.util.Random;

public class PageTransformers {

    /**
     * Built in the static block below; its size bounds the random index in getRandomTransformer.
     */
    private static ArrayList<ViewPager.PageTransformer> transformers = new ArrayList<>();

    static {
      transformers.add(new AccordionTransformer());
      transformers.add(new BackgroundToForegroundTransformer());
      transformers.add(new CubeInTransformer());
      transformers.add(new CubeOutTransformer());
      transformers.add(new DefaultTransformer());
      transformers.add(new DepthPageTransformer());
      transformers.add(new FlipHorizontalTransformer());
      transformers.add(new FlipVerticalTransformer());
      transformers.add(new ForegroundToBackgroundTransformer());
      transformers.add(new RotateDownTransformer());
      transformers.add(new RotateUpTransformer());
      transformers.add(new ScaleInOutTransformer());
      transformers.add(new StackTransformer());
      transformers.add(new TabletTransformer());
      transformers.add(new ZoomInTransformer());
      transformers.add(new ZoomOutSlideTransformer());
      transformers.add(new ZoomOutTranformer());
    }

    public static ViewPager.PageTransformer getRandomTransformer() {
      // nextInt(size) returns 0 to size minus 1, here 0 to 16, so each entry is equally likely; a
      // fresh Random is created per call, and the same instance may be returned to several pagers
      // at once.
      return transformers.get(new Random().nextInt(transformers.size()));
    }

}

/*
 * Builds an ordinal-indexed switch table for RecognizerMediaType in the static initialiser, with
 * MOVIE mapped to 1 and TV to 2, and publishes it as WhenMappings; any other constant reads 0.
 */
package scraper;

import com.melrelio.app.service.scraper.MediaType;
import com.melrelio.recognizer.RecognizerMediaType;

public abstract class MediaTypeSwitchMap {
   public static final int[] WhenMappings;

   static {
      int[] mediaTypes = new int[MediaType.values().length];
      try {
         mediaTypes[0] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         MediaType movie = MediaType.MOVIE;
         mediaTypes[1] = 2;
      } catch (NoSuchFieldError e) {
      }
      // only the RecognizerMediaType table is kept in the field
      int[] recognizerTypes = new int[RecognizerMediaType.values().length];
      // Each entry has its own try, so a constant missing at run time leaves only its slot at 0
      // instead of failing class initialisation.
      try {
         recognizerTypes[RecognizerMediaType.MOVIE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         recognizerTypes[RecognizerMediaType.TV.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      // A switch over RecognizerMediaType reads WhenMappings at the value's ordinal and branches
      // on 1, on 2 or on the default.
      WhenMappings = recognizerTypes;
   }
}

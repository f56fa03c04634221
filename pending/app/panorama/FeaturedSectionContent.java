/*
 * Composes the featured-section settings as a toggle row for the featured module followed by a
 * reorderable list of the other modules in their saved order. The host view model backs three
 * callbacks. Each callback is cached in the composer's remembered slots and rebuilt only when the
 * host instance changes. The hidden collection from the preferences sets the toggle's state and is
 * also passed to the list.
 */
package app.panorama;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

import java.util.ArrayList;

import snapshot.ItemObserver;
import app.util.LaunchCoroutineBlock;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FeaturedSectionContent implements Function2 {
   public final ColorScheme theme;
   public final HomePanoramaPreferences tags;
   public final PanoramaViewModel host;

   public FeaturedSectionContent(ColorScheme theme, HomePanoramaPreferences tags, PanoramaViewModel host) {
      this.theme = theme;
      this.tags = tags;
      this.host = host;
   }

   @Override
   public final Object invoke(Object composer, Object flags) {
      Composer impl = (Composer) composer;
      int changed = (Integer) flags;
      // The body is skipped only when the two low bits of the flags equal 2 and the composer
      // allows skipping; flags of 2 may skip, while 0 or 3 always run the body.
      if (impl.shouldExecute((changed & 3) != 2, changed & 1)) {
         String label = StringResources_androidKt.stringResource(ModuleLabels.labelFor(HomeModule.FEATURED), impl);
         HomePanoramaPreferences tags = this.tags;
         // The featured toggle is on unless the string key featured is in the hidden collection.
         boolean featuredShown = !tags.hidden.contains("featured");
         PanoramaViewModel host = this.host;
         boolean hostChanged = impl.changedInstance(host);
         Object onToggle = impl.rememberedValue();
         // rememberedValue reads the next slot in call order, so the three remember blocks must
         // keep their order; a slot is refilled when it is empty on first composition or when host
         // is a different instance.
         if (hostChanged || onToggle == Composer.Companion.getEmpty()) {
            onToggle = new DispatchLambda(0, host);
            impl.updateRememberedValue(onToggle);
         }

         ComposeDialogs.ListRow(label, this.theme, featuredShown, true, null, (Function1) onToggle, impl, 3072, 16);
         Iterable ordered = LaunchCoroutineBlock.modulesFor(tags.order);
         // Every module except connect and featured
         ArrayList modules = new ArrayList<>();
         for (Object entry : ordered) {
            HomeModule module = (HomeModule) entry;
            module.getClass();
            // CONNECT and FEATURED are filtered out, so the list holds every other module in saved
            // order; a null entry fails at getClass.
            if (module != HomeModule.CONNECT && module != HomeModule.FEATURED) {
               modules.add(entry);
            }
         }

         boolean hostChangedForMove = impl.changedInstance(host);
         Object onMove = impl.rememberedValue();
         if (hostChangedForMove || onMove == Composer.Companion.getEmpty()) {
            onMove = new ModuleDispatchLambda(0, host);
            impl.updateRememberedValue(onMove);
         }

         boolean hostChangedForSelect = impl.changedInstance(host);
         Object onSelect = impl.rememberedValue();
         if (hostChangedForSelect || onSelect == Composer.Companion.getEmpty()) {
            onSelect = new ItemObserver(1, host);
            impl.updateRememberedValue(onSelect);
         }

         // The filtered modules and the hidden collection feed the list, and the remembered move
         // and select callbacks route edits back to host.
         ComposeDialogs.ReorderableList(modules, tags.hidden, this.theme, (Function2) onMove, (Function1) onSelect, impl, 0);
      } else {
         impl.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }
}

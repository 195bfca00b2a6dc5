/*
 * Assembles the preference screen. It supplies AccountSyncHandler as the model, picks a tablet or
 * list view over one PreferenceLayoutValues, and hands the transition table to a StateTable.
 * Commands for the negative ids and for 5001 and 5011 are handled in handleCommand, by navigating
 * elsewhere or by clearing the stored edit state.
 */
package com.fenvovel.module.preference;

import com.fenvovel.module.Navigator;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.ActionController;
import com.fenvovel.mvc.BaseView;
import com.fenvovel.mvc.ModelController;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.mvc.StateTable;
import com.fenvovel.mvc.ScreenBase;

import java.util.Hashtable;

public class PreferenceController extends ActionController implements PreferenceConstants
{
   /**
    * Each row holds four ints. The second column carries event ids that AccountSyncHandler posts
    * or menus send. The fourth column holds an action id handled by
    * AccountSyncHandler.handleAction, or -1. The negative ids in the third column match cases in
    * handleCommand.
    */
   private static final int[][] transitionTable = {
      {5, 3000001, -2147478646, 4006001},
         {-2147478646, 2006001, 5001, -1},
         {5001, 1001001, 5003, -1},
         {5003, 1001002, -2147478644, 4006002},
         {5003, 1006002, -2147478642, 4006003},
         {5003, 1006008, -2147478636, 4006006},
         {-2147478644, 2006002, -2147478643, -1},
         {-2147478644, 2002003, 5001, -1},
         {-2147478643, 1006002, -2147478642, 4006003},
         {-2147478643, 1006003, 5001, 4006004},
         {-2147478642, 2002003, 5001, -1},
         {-2147478642, 2002004, -2147478640, -1},
         {-2147478640, 1001001, 5003, 4006004},
         {-2147478636, 2002005, 5011, -1},
         {5003, 1006005, -2147478641, -1},
         {1, 3001042, 2, 4006005},
         {5001, 1006006, -2147478639, -1},
         {5001, 1006007, -2147478638, -1},
         {-2147478639, 3001028, 2, -1},
         {-2147478638, 3001028, 2, -1}
   };

   public PreferenceController(ScreenBase ownerWindow)
   {
      super(ownerWindow);
   }

   @Override
   protected BaseView createView()
   {
      SizedScreen layout = new PreferenceLayoutValues();
      // Both views receive the same layout object, so every size they resolve comes from
      // PreferenceLayoutValues.
      return ScreenInfo.useTabletLayout ? (BaseView)new PreferenceView((PreferenceLayoutValues)layout)
                             : (BaseView)new PreferenceListView((PreferenceLayoutValues)layout);
   }

   @Override
   protected void handleCommand(final int nWinId, final int nCmdId)
   {
      switch( nCmdId )
      {
         case -2147478641:
            Navigator.getInstance().openRouteSetting(this, 3001040);
            break;

         case -2147478639:
            Navigator.getInstance().openHome(this, 0);
            break;

         case -2147478638:
            Navigator.getInstance().openHome(this, 1);
            break;

         // Clears the credential flags and the error text, then empties the edit map in place.
         // SAVE_ID must already hold a Hashtable; action 4006001 puts one there.
         case 5001:
            bundle.remove( PreferenceConstants.USERNAME_ID);//reset the username + password
            bundle.remove(PASSWORD_ID);
            bundle.remove(PreferenceConstants.CANCEL_ID);
            ((Hashtable)bundle.get2(PreferenceConstants.SAVE_ID)).clear();
            break;

         case 5011:
            // The language screen opens with a string and an int read from the bundle under
            // messageId70 and messageId71.
            Navigator.getInstance().openLanguage(this, bundle.getString(messageId70), bundle.getInt(messageId71) );
            break;

         default:
            break;
      }
   }

   @Override
   protected ModelController createModel()
   {
      return new AccountSyncHandler();
   }

   @Override
   protected StateTable createStateTable()
   {
      return new StateTable(eventRules, transitionTable);
   }
}

/*
 * Model behind the preference screen: handleAction receives action ids, reads and writes values in
 * its own store through put, get2, getBoolean, remove and removeBoolean, and answers with
 * postModelEvent. Account edits live in a Hashtable stored under SAVE_ID and keyed by boxed ints
 * 24, 25, 26 and 120. Action 4006001 creates that map, and 4006003 checks the e-mail before
 * sending the map's values through SyncService. When that request succeeds, handleResponse copies
 * the same map entries into MiscPreferences. If the password flag is not set, 4006003 instead
 * sends the stored client settings version through a SyncClientSettingProxy.
 */
package com.fenvovel.module.preference;

import com.fenvovel.app.ServerConfig;
import com.fenvovel.data.cache.ScreenCache;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.misc.MiscPreferences;
import com.fenvovel.data.serverproxy.ServerProxyRequest;
import com.fenvovel.data.serverproxy.impl.PreferenceResult;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.data.serverproxy.impl.SyncClientSettingProxy;
import com.fenvovel.module.sync.SyncService;
import com.fenvovel.mvc.ServerResponseScreen;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.util.ValueCache;

import java.util.Hashtable;

class AccountSyncHandler extends ServerResponseScreen implements PreferenceConstants
{
   /**
    * Characters accepted in both the part before '@' and the part after it; isAllowedChar scans it
    * in order.
    */
   protected String allowedChars;

   AccountSyncHandler()
   {
      // '@' and space are not in the set, so an address with a second '@' fails when its domain
      // part is checked.
      allowedChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!#$%&'*+-./=?^_{|}~";
   }

   /**
    * Check if the character may appear in a part of an e-mail address.
    * @param ch
    * @return
    */
   private boolean isAllowedChar( char ch )
   {
      // Linear scan that stops at the first match; a character outside the set leaves ret false.
      boolean ret = false;
      for( int i = 0; i < allowedChars.length(); i++ )
      {
         if( allowedChars.charAt(i) == ch ) // one of alloweds found
         {
            ret = true;
            break;
         }
      }
      return ret;
   }

   // Send SyncRequest here
   private void sendSyncRequest()
   {
      // This handler is passed as the callback target; the second branch of handleResponse matches
      // a SyncClientSettingProxy reply.
      SyncClientSettingProxy request = ServerProxyFactory.getInstance().createClientSettingProxy( null, ServerConfig.getInstance().getPrimaryComm(), this );
      // The request carries the user's identity; the client settings version is the one stored.
      String version = MiscDao.getInstance().getSettings().getString(100000);

      // A settings entry that was never stored is sent as an empty version string.
      request.sendSetting(version == null ? "" : version, 0);
   }

   private boolean isValidLocalPart(String localPart)
   {
      // A part fails when any character is outside allowedChars or when '.' is its first or last
      // character: ".ab" fails at index 0, "a.b" passes, and an empty part passes because the loop
      // never runs.
      for( int index = 0; index < localPart.length(); index++ )
      {
         char ch = localPart.charAt(index);

         if( !isAllowedChar(ch) )
         {
            return false;
         }
         if( (index == 0 || index == localPart.length() - 1) && ch == '.' )
         {
            return false;
         }
      }

      return true;
   }

   /////////////////////////////////////////////////////////
   /// INTERNAL HELPER FUNCTIONS ///////////////////////////
   /////////////////////////////////////////////////////////

   private boolean isUsernameValid()
   {
      return getBoolean(USERNAME_ID);
   }

   @Override
   protected void handleAction(int actionId)
   {
      // Ids with no case are ignored; each case either posts a model event or only changes stored
      // values.
      switch( actionId )
      {
         case 4006001:
         {
            Hashtable map = new Hashtable();
            // A fresh map replaces any edits kept from an earlier entry; the view opens only when
            // the user is logged in.
            put(SAVE_ID, map);
            if( MiscDao.getInstance().getUserData().isLoggedIn() )
            {
               MiscPreferences prefs = MiscDao.getInstance().getPreferences();
               // Entry 27 is filled from getPtn() and committed only when it is null or empty, so
               // an existing value is kept.
               String value = prefs.getString(27);
               // fill in entry 27 when it is missing
               if( value == null || value.equals("") )
               {
                  prefs.putString(27, MiscDao.getInstance().getUserData().getPtn());
                  prefs.commit();
               }
               // The controller's table moves from its starting state to 5001 on this event.
               postModelEvent(2006001);
            }
            break;
         }
         case 4006002:
            // Without the username flag, 2002003 sends the controller from the intermediate state
            // back to 5001.
            if( isUsernameValid() )
            {
               postModelEvent(2006002);
            }
            else
            {
               postModelEvent(2002003);
            }
            break;
         case 4006003:
            // Username flag missing gives 2002003; username flag set without the password flag
            // sends the settings version request; with both flags set, the e-mail check chooses
            // between the account sync and 2002004.
            if( getBoolean(USERNAME_ID) )
            {
               if( getBoolean(PASSWORD_ID) )
               {
                  if( isEmailValid() )
                  {
                     syncAccount();
                  }
                  else
                  {
                     postModelEvent(2002004);
                  }
               }
               else
               {
                  sendSyncRequest();
               }
            }
            else
            {
               postModelEvent(2002003);
            }
            break;
         case 4006004:
         {
            // The credentials are removed first, then the preferences are reset and the login
            // check runs again with its result unused.
            remove(USERNAME_ID);
            remove(PASSWORD_ID);
            MiscDao.getInstance().getPreferences().reset();
            MiscDao.getInstance().getUserData().isLoggedIn();
            break;
         }
         case 4006005:
         {
            MiscPreferences prefs = MiscDao.getInstance().getPreferences();
            // Two current ints, read under LAST_NAME_ID and SYNC_ID, are compared with stored
            // preference ints 0 and 15. Only a difference in either one sets the username flag,
            // which 4006002 and 4006003 need. Example: current 3 and 1 against saved 3 and 1
            // breaks out with nothing changed.
            int currentFirst = getInt(LAST_NAME_ID);
            int currentSecond = getInt(SYNC_ID);
            int savedFirst = prefs.getIntValue(0);
            int savedSecond = prefs.getIntValue(15);
            if( currentFirst == savedFirst && currentSecond == savedSecond )
            {
               break;
            }
            putBoolean(USERNAME_ID, true);
            break;
         }
         case 4006006:
            // The boolean returned for LOGIN_ID picks 2002005, which the table follows to the
            // language screen, or 2001004.
            if( removeBoolean(LOGIN_ID) )
            {
               postModelEvent(2002005);
            }
            else
            {
               postModelEvent(2001004);
            }
            break;
         default:
            break;
      }
   }

   /**
    * Check if the email is valid
    * @return
    */
   protected boolean isEmailValid()
   {
      boolean status = true;
      // Only a String at key 24 is checked, so an absent value counts as valid. On failure, the
      // localized error text is stored under CANCEL_ID for the view.
      Object email = ((Hashtable)get2(SAVE_ID)).get(ValueCache.boxInt(24));
      if( email instanceof String && ! isValidEmail((String)email) )
      {
         put(CANCEL_ID, ResourceManager.getInstance().getStrings().lookupString( 80008, "preference"));
         status = false;
      }

      return status;
   }

   protected void syncAccount()
   {
      Hashtable map = (Hashtable)get2(SAVE_ID);
      Hashtable params = new Hashtable();
      // Keys 24, 25 and 26 must hold non-null Strings, since length() is called on each; key 120
      // is sent unchanged.
      String email = (String)map.get(ValueCache.boxInt(24));
      String firstName = (String)map.get(ValueCache.boxInt(25));
      String lastName = (String)map.get(ValueCache.boxInt(26));
      String user = (String)map.get(ValueCache.boxInt(120));
      
      // Empty fields are replaced with markers before sending: the e-mail becomes "NULL" and the
      // names become "$NULL$".
      email = (email.length() <= 0) ? "NULL": email;
      firstName = (firstName.length() <= 0) ? "$NULL$": firstName;
      lastName = (lastName.length() <= 0) ? "$NULL$": lastName;
      // send the account values to the server
      params.put("EMAIL", email);
      params.put("FIRSTNAME", firstName);
      params.put("LASTNAME", lastName);
      params.put("USERNAME", user);
      SyncService.getInstance().sendPreferences( params, ((byte) 1),this);
   }

   ///////////////////////////////////////////////////////
   /// CALL BACK ////////////////////////////////////////
   //////////////////////////////////////////////////////

   @Override
   protected void handleResponse(ServerProxyRequest resultInfo, String input)
   {
      // Two reply kinds are handled: a PreferenceResult with error code 0 and request name
      // "SyncPreference", and any SyncClientSettingProxy with error code 0. Every other reply
      // posts no event.
      if( resultInfo instanceof PreferenceResult )
      {
         PreferenceResult result = (PreferenceResult)resultInfo;
         if(((ServerProxyRequest)result).getErrorCode() == 0 &&
             "SyncPreference".equals(((ServerProxyRequest)result).getRequestName() )
             )
         {
            // drop the credentials and store the synced account values
            remove(PreferenceConstants.PASSWORD_ID);
            remove(USERNAME_ID);
            Hashtable map = (Hashtable)get2(SAVE_ID);
            // save the values that were sent
            MiscPreferences prefs = MiscDao.getInstance().getPreferences();
            // Values are copied from the SAVE_ID map, not from the sent params, so an empty name
            // is stored as an empty string rather than as the marker.
            prefs.putString(24, (String)map.get(ValueCache.boxInt(24)));
            prefs.putString(25, (String)map.get(ValueCache.boxInt(25)));
            prefs.putString(26, (String)map.get(ValueCache.boxInt(26)));
            prefs.putString(120, (String)map.get(ValueCache.boxInt(120)));
            prefs.commit();
            postModelEvent(2002003);
         }
      }
      else if( resultInfo.getErrorCode() == 0 && resultInfo instanceof SyncClientSettingProxy)
      {
         MiscPreferences prefs = MiscDao.getInstance().getPreferences();
         prefs.commit();
         // The screen cache is cleared only when the DONE_ID flag was set.
         if( removeBoolean(PreferenceConstants.DONE_ID) )
         {
            ScreenCache.getInstance().clearCache();
         }
         postModelEvent(2002003);
      }
   }
   
   ///////////////////////////////////////////////////////
   /// VALIDATION FUNCTIONS ///////////////////////////////////
   //////////////////////////////////////////////////////

   protected boolean isValidEmail( String email )
   {
      boolean ret = true;

      // NULL is valid
      if( email == null || email.length() == 0 )
      {
         ret = true;
      }
      else
      {
         int atLoc = email.indexOf('@');
         int len = email.length();
         if( atLoc <= 0 || atLoc == len - 1 ) // check for location of '@'
         {
            ret = false; // no '@' found, or it is first or last char, both invalid
         }
         else
         {
             int lastDot = email.lastIndexOf('.');
             if( lastDot <= 0 ||
                   lastDot <= atLoc ||
                   lastDot == atLoc + 1 ||
                   lastDot == len - 1 )
             {
                 ret = false; // no dot, is before '@', immediately after '@', or last char, invalid
             }
             else
             {
                 String localPart = email.substring(0, atLoc);
                 String domainPart = email.substring(atLoc + 1);
   
                 if( domainPart.length() == 0 ) // domain empty is not allowed
                 {
                    ret = false;
                 }
                 else if( !isValidLocalPart(localPart) )
                 {
                     ret = false;
                 }
                 else
                 {
                     ret = isValidLocalPart(domainPart);
                 }
             }
         }
      }

      return ret;
   }
}

/*
 * Drives the login flow as a ServerResponseScreen. handleAction maps incoming action ids to steps:
 * phone-number (PTN) discovery and validation, login, verification-code and forgot-PIN requests,
 * and retry counting. Each request goes through an IAccountProxy created with this model as its
 * listener. Results come back through handleResponse or onTransactionError, which write account
 * fields and post model events. All steps share state through MiscDao's user data and account.
 * Values are also exchanged with the screen through put and getString under the LoginConstants
 * keys loginFailedCode, loginTimeoutCode and messageId31.
 */
package com.fenvovel.module.login;

import com.fenvovel.app.NavServiceHolder;
import com.fenvovel.app.ServerConfig;
import com.fenvovel.comm.RequestConfig;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.misc.AccountDao;
import com.fenvovel.data.serverproxy.ServerProxyRequest;
import com.fenvovel.data.serverproxy.impl.IAccountProxy;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.log.mis.log.RouteTimingLogEntry;
import com.fenvovel.logger.Logger;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.module.entry.DimProvider;
import com.fenvovel.mvc.ServerResponseScreen;
import com.fenvovel.navservice.ServiceRequest;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.telephony.PhoneInfo;
import com.fenvovel.telephony.PhoneService;

class LoginModel extends ServerResponseScreen implements LoginConstants
{	
	
	
	/**
	 * Required PTN length is 10 digits, or 11 when ScreenInfo.STUB is "ttx". Both the entry
	 * validation and the fallback trimming in handleAction use this value.
	 */
	protected int getPtnLength()
	{
		int ptnLen = 10;
		if("ttx".equals(ScreenInfo.STUB))
		{
			ptnLen = 11;
		}
		return ptnLen;
	}
	
	protected void doLogin(String purchaseId)
	{
		// Blanks the previous identity fields first, so only the response to this request can fill
		// them again.
		clearLoginFields();
		
		// update ptn
        PhoneInfo info = PhoneService.getInstance().getInfo();
        // A live phone number overwrites the stored PTN. Without one, the previously stored PTN is
        // used as is.
        if (info != null)
        { 
            MiscDao.getInstance().getUserData().setPtn(info.number);
        }
        String ptn = MiscDao.getInstance().getUserData().getPtn();
        MiscDao.getInstance().getAccountDao().getAccount().getUserInfo().ptn = ptn;
        if(ScreenInfo.LOG_CRITICAL && (ptn == null || ptn.trim().length() == 0))
        {
            Logger.log(3, getClass().getName(), "doLogin -- Empty ptn : " + ptn);
        }
		
        // get proxy object
		final IAccountProxy model = ServerProxyFactory.getInstance()
							.createLoginProxy(null,ServerConfig.getInstance().getPrimaryComm(), 
									this);
		// The login proxy receives this settings flag as its first argument. sendPtnCheck always
		// passes false instead.
		boolean  needPostLogin = MiscDao.getInstance().getSettings().isSet(1032);
		
		Logger.log(0, getClass().getName(), "Login PTN: " + ptn
				 + ", needHttpsLoginRequest: " + needPostLogin);
		//request login with ptn and purchase id
		model.login(needPostLogin, purchaseId);
		// save the profile and the login data
		MiscDao.getInstance().getAccountDao().store();
		// Both stores run right after the request is issued, so they persist the cleared fields
		// and the PTN. The server's values are written later in handleResponse.
		MiscDao.getInstance().getUserData().save();
	}
	
	private void resetLoginState()
	{
		// Login status 10 is set here. It replaces the status that handleResponse writes just
		// before calling this method after a successful login.
		MiscDao.getInstance().getUserData().setLoginStatus(10);
		
		// stop the route timing log timer
		RouteTimingLogEntry routeTimingLog = (RouteTimingLogEntry) MisLogManager
				.getInstance().getLatestLog(400);
		// Stops the timer that handleAction starts for event 4027002. This relies on MisLogManager
		// holding a log of type 400.
		routeTimingLog.stopTimer();
		
		// save the login data and the profile
		MiscDao.getInstance().getUserData().save();
		MiscDao.getInstance().getAccountDao().store();
		postModelEvent(2027002);
	}
	
	/**
	 * Counts one more retry, saves the count, and then goes through the same reset as a finished
	 * login.
	 */
	protected void incrementRetryCount()
	{
		int retries = MiscDao.getInstance().getUserData().getRetryCount();
		retries++;
		
		MiscDao.getInstance().getUserData().setRetryCount(retries);
		MiscDao.getInstance().getUserData().save();
		resetLoginState();
	}
	
	@Override
	public void onTransactionError(ServerProxyRequest handle)
	{
		if(handle instanceof IAccountProxy)
		{
			IAccountProxy clnHandle = (IAccountProxy)handle;
			// A proxy that needs a purchase takes this path regardless of the error code, and no
			// message is shown.
			if(clnHandle.isNeedPurchase())
			{
				postModelEvent(2027004);
			}
			else
			{
				int errorType = handle.getErrorCode();
				String errorMsg = handle.getErrorMessage();
				// A blank or missing server message is replaced by the module's string resource
				// 20018.
				if(errorMsg == null || errorMsg.trim().length() <= 0)
				{
					errorMsg = ResourceManager.getInstance().getStrings().getString(20018, "login");
				}
				if(errorType != 10)
				{
					String extraErrorMessage = clnHandle.getNotice();
					// For every error type other than 10, the proxy's notice is stored under
					// loginFailedCode before the message is shown. sendPtnCheck later sends that
					// stored value back as the login's second argument.
					put(loginFailedCode, extraErrorMessage);
					showError(errorMsg);
				}
				else
				{
					showError(errorMsg);
				}
			}
		}
		else
		{
			// Errors from any other kind of request are left to ServerResponseScreen.
			super.onTransactionError(handle);
		}
		
	}
	
	@Override
	protected void handleResponse(ServerProxyRequest handle, String response)
	{
		
		if(handle instanceof IAccountProxy)
		{
			IAccountProxy clnHandle = (IAccountProxy)handle;
			// Error code 3000 puts string 20020 under messageId31 for the screen. Codes other than
			// 3000 and 0 are not acted on here, and neither are responses from handles that are
			// not account proxies.
			if(handle.getErrorCode() == 3000)
			{
				String errorMsg = ResourceManager.getInstance().getStrings().getString(20020, "login");
				put(messageId31,errorMsg);
				postModelEvent(2001001);
			}
			else if(handle.getErrorCode() == 0)
			{
				// The request name selects the follow-up; a name not matched below posts no event.
				String requestID = handle.getRequestName();
				//forget my pin response
				if(requestID.equals("forgetPin"))
				{
					postModelEvent(2027008);
				}
				else if(requestID.equals("SendPTNVerificationCode"))
				{
					postModelEvent(2027014);
				}
				else if (requestID.equals("Login")
						|| requestID.equals("LoginEcrypted")) 
				{
					String ptnStr = clnHandle.getPtn();
					if(ScreenInfo.LOG_CRITICAL && (ptnStr == null || ptnStr.trim().length() == 0))
					{
						Logger.log(3, getClass().getName(), "Login model transactionFinishedDelegate -- Empty ptn : " + ptnStr);
					}
					// A blank PTN in the response keeps the PTN already on the account rather than
					// erasing it.
					if(ptnStr != null && ptnStr.length() > 0)
					{
						MiscDao.getInstance().getAccountDao().getAccount().getUserInfo().ptn = ptnStr;
					}
					
					// The session key is kept in the account's pin field, and the secondary id in
					// userKey.
					String pin = clnHandle.getSessionKey();
					MiscDao.getInstance().getAccountDao().getAccount().getUserInfo().pin = pin;
					
					String uid = clnHandle.getUserId();
					if(ScreenInfo.LOG_CRITICAL && (uid == null || uid.trim().length() == 0))
					{
						Logger.log(3, getClass().getName(), "Login model transactionFinishedDelegate -- Empty userId : " + uid);
					}
					MiscDao.getInstance().getAccountDao().getAccount().getUserInfo().userId = clnHandle.getUserId();
					MiscDao.getInstance().getAccountDao().getAccount().getUserInfo().userKey = clnHandle.getSecondaryId();

					// On this path the error code is always 0, so that is the status saved here.
					MiscDao.getInstance().getUserData().setLoginStatus(handle.getErrorCode());
					MiscDao.getInstance().getUserData().save();
					MiscDao.getInstance().getAccountDao().store();
					ServiceRequest serviceRequest = new ServiceRequest();
					String currentUid = MiscDao.getInstance().getAccountDao().getAccount().getUserInfo().userId;
					// The navigation service receives a user id only when one is non-blank after
					// the response.
					if(currentUid != null && currentUid.trim().length() > 0)
					{
						serviceRequest.setUserId(currentUid);
					}
					serviceRequest.setLogEnabled(ScreenInfo.LOG_CRITICAL);
					serviceRequest.setSaveLogOnDevice(ScreenInfo.mSavingLogOnDevice);
					NavServiceHolder.getInstance().update(serviceRequest);
					
					// A needed purchase posts 2027004 and skips resetLoginState, so the route
					// timer keeps running.
					if (clnHandle.isNeedPurchase()) 
					{
						postModelEvent(2027004);
					}else 
					{
						resetLoginState();
					}
				}
			}
		}
	}
	
	/**
	 * Returns true only for a non-blank string made entirely of the characters 0 to 9. Trimming
	 * counts only toward the blank check, and the loop tests every character. So "0123" passes,
	 * while " 123" and "12a" fail.
	 */
	protected boolean isAllDigits(String str)
	{
		if(str == null)
		{
			return false;
		}
		int len = str.trim().length();
		boolean allDigits = true;
		if(len == 0)
		{
			return false;
		}
		for(int i = 0; i < str.length(); i++)
		{
			char c = str.charAt(i);
			if(c < '0' || c > '9')
			{
				allDigits = false;
				break;
			}
		}
		return allDigits;
	}
	
	protected void checkLoginState()
	{
		// Checked in order: an existing login posts 2027002 and an inactive user posts 2027001.
		// Only an activated user who is not logged in goes on to the PTN check.
		if (MiscDao.getInstance().getUserData().isLoggedIn()) 
		{
			//aleady logged in
			postModelEvent(2027002);
		}
		else
		{
			if(!MiscDao.getInstance().getUserData().isActivated())
			{
				postModelEvent(2027001);
			}
			else
			{
				checkStoredPtn();
			}
		}
	}
	
	/**
	 * Looks for a PTN in this order: stored user data, the DimProvider, then the phone's number
	 * unless the session marks it restricted. The value found is only tested here, never stored.
	 */
	protected void checkStoredPtn()
	{
		String ptn = MiscDao.getInstance().getUserData().getPtn();
		if(ptn == null || ptn.length() == 0)
		{
			ptn = DimProvider.getInstance().getPtn();
		}
		
		if(ptn == null || ptn.length() == 0)
		{
			if (!PhoneService.getInstance().getSession().numberRestricted)
			{
				ptn = PhoneService.getInstance().getNumber();
			}
		}
		// A PTN starting with "00000", or any PTN while discovery is skipped, counts as none.
		if (ptn == null || ptn.startsWith("00000") || ScreenInfo.isSkipPtnDiscovery())
		{
			ptn = "";
		}
		
		String ptnQuality = MiscDao.getInstance().getAccountDao().getAccount().getUserInfo().ptnType;		
		// Discovery runs again when no PTN exists, and also when the account's ptnType is "2".
		// handleAction assigns that type to a number the user typed in.
		if(ptn == null || ptn.length() == 0 || "2".equalsIgnoreCase(ptnQuality))
		{
			//we want to do sms discovery now
			if(DimProvider.getInstance().isAllowFallback())
			{
				// let us swap views for the action!
				postModelEvent(2027007);
			}
			else
			{			
				// With fallback not allowed, string 20013 goes to the screen under messageId31
				// along with event 2027006.
				String errorMsg = ResourceManager.getInstance().getStrings().getString(20013, "login");
				put(messageId31,errorMsg);
				postModelEvent(2027006);
			}
		}
		else
		{
			postModelEvent(2027003);
		}
	}
	
	protected void doRequestVerificationCode()
	{
		clearLoginFields();
		// Sends the stored PTN as is. Unlike doLogin, this method does not refresh the PTN from
		// the phone first.
		String ptn = MiscDao.getInstance().getUserData().getPtn();
		MiscDao.getInstance().getAccountDao().getAccount().getUserInfo().ptn = ptn;
		if(ScreenInfo.LOG_CRITICAL && (ptn == null || ptn.trim().length() == 0))
		{
            Logger.log(3, getClass().getName(), "Login doRequestVerificationCode -- Empty ptn : " + ptn);
		}
		
		MiscDao.getInstance().getAccountDao().store();
		
		final IAccountProxy model = ServerProxyFactory.getInstance()
								.createLoginProxy(null,
								ServerConfig.getInstance().getPrimaryComm(), this);
		model.requestPtnVerificationCode();
	}
	
	protected void requestForgotPin()
	{
		final IAccountProxy model = ServerProxyFactory.getInstance()
								.createLoginProxy(null,
								ServerConfig.getInstance().getPrimaryComm(), this);
		model.requestForgetPin();
	}
	
	/**
	 * Blanks the user id, token, pin and user key, and persists them immediately.
	 */
	protected void clearLoginFields()
	{
		AccountDao profile = MiscDao.getInstance().getAccountDao();
		profile.getAccount().getUserInfo().userId = "";
		profile.getAccount().getUserInfo().token = "";
		profile.getAccount().getUserInfo().pin = "";
		profile.getAccount().getUserInfo().userKey = "";
		profile.store();
	}
	
	protected void sendPtnCheck()
	{
		final IAccountProxy model = ServerProxyFactory.getInstance()
		.createLoginProxy(null,
		ServerConfig.getInstance().getPrimaryComm(),
		this);
		// Logs in with the flag false and passes the value stored under loginFailedCode as the
		// second argument. doLogin uses that argument for a purchase id.
		model.login(false, getString(loginFailedCode));
	}

	@Override
	protected void handleAction(int eventId)
	{
		switch(eventId)
		{
			case 4027001:
			{
				checkStoredPtn();
				break;
			}
			case 4027002:
			{
				// The route timer is started after doLogin issues the request. resetLoginState
				// stops it later.
				doLogin("");
				RouteTimingLogEntry routeTimingLog = (RouteTimingLogEntry)MisLogManager.getInstance().getLatestLog(400);
				routeTimingLog.startTimer();
				break;
			}
			case 4027003:
			{
				
				sendPtnCheck();
				break;
			}
			case 4027007:
			{
				// When discovery is skipped, the DimProvider is not reset and event 2027010 is
				// posted straight away. In every case the discovery-started flag is saved first.
				boolean fakeIt = ScreenInfo.isSkipPtnDiscovery();
				if (!fakeIt)
				{
					DimProvider.getInstance().reset();
				}
				MiscDao.getInstance().getUserData().setPtnDiscoveryStarted(true);
				MiscDao.getInstance().getUserData().save();
				
				if (fakeIt)
				{
					postModelEvent(2027010);
					Logger.log(0, getClass().getName(), "Skip Sms Ptn Discovery!!!");
				}
				else
				{
					Logger.log(0, getClass().getName(), "is Dim Provider running: " + DimProvider.getInstance().isRequesting());
					// While the DimProvider is still requesting, event 2027009 is posted now. A
					// background LoginRetryTask then posts 2027010 once the provider finishes.
					if (DimProvider.getInstance().isRequesting()){
						postModelEvent(2027009);
						new Thread(new LoginRetryTask(LoginModel.this)).start();
					}
					else{
						postModelEvent(2027010);
					}
				}
				break;
			}
			case 4027004:
			{
				String storedPtn = MiscDao.getInstance().getUserData().getPtn();
				String ptnType;
				String ptn;
				// A stored PTN keeps its stored ptnType. Otherwise the sources are tried in order:
				// the user's entry under loginTimeoutCode, the DimProvider's PTN, and then the
				// device number if fallback is allowed.
				if(storedPtn != null && storedPtn.length() != 0)
				{
					ptnType = MiscDao.getInstance().getAccountDao().getAccount().getUserInfo().ptnType;
					ptn = storedPtn;
				}
				else
				{
					Logger.log(0, getClass().getName(), "Dim isAllowFallback: " + DimProvider.getInstance().isAllowFallback());
					Logger.log(0, getClass().getName(), "Dim isPtnEncrypted: " + DimProvider.getInstance().isPtnEncrypted());
					Logger.log(0, getClass().getName(), "Dim PTN: " + DimProvider.getInstance().getPtn());
					ptn = getString(loginTimeoutCode);
					if(ptn != null && ptn.trim().length() > 0)
					{
						// ptn entered by the user
						int ptnLen = getPtnLength();
						// Too short an entry posts the error and leaves the switch before anything
						// is stored. With a length of 10, "555123456" is rejected here.
						if(ptn.trim().length() < ptnLen)
						{
							String errorMsg = ResourceManager.getInstance().getStrings().getString(20013, "login");
							put(messageId31, errorMsg);
							postModelEvent(2027006);
							break;
						}
						ptnType = "2";
					}
					else if(DimProvider.getInstance().getPtn() != null
							&& DimProvider.getInstance().getPtn().length() > 0)
					{
						// ptn discovered by the dim provider
						ptn = DimProvider.getInstance().getPtn();
						// A PTN from the DimProvider gets type "0" when it is encrypted and "1"
						// when it is not.
						if(DimProvider.getInstance().isPtnEncrypted())
						{
							ptnType = "0";
						}
						else
						{
							ptnType = "1";
						}
					}
					else if(DimProvider.getInstance().isAllowFallback())
					{
						// fall back to the phone number of the device
						ptn = PhoneService.getInstance().getNumber();
						if(ptn == null || ptn.startsWith("00000"))
						{
							ptn = "";
						}
						if(PhoneService.getInstance().getSession().numberRestricted)
						{
							ptn = "";
						}
						int ptnLen = getPtnLength();
						// Keeps the last ptnLen characters. With ptnLen 10, "15551234567" becomes
						// "5551234567".
						if(ptn != null && ptn.length() > ptnLen)
						{
							ptn = ptn.substring(ptn.length() - ptnLen);
						}
						if(ptn != null && ptn.length() > 0)
						{
							ptnType = "1";
						}
						else
						{
							// storedPtn is null or empty on this path, so the check below sends
							// the flow to fallback or to the error.
							ptn = storedPtn;
							ptnType = "2";
						}
					}
					else
					{
						ptn = storedPtn;
						ptnType = "2";
					}
				}
				if(ptn != null && ptn.length() != 0)
				{
					AccountDao profile = MiscDao.getInstance().getAccountDao();
					PhoneInfo info = PhoneService.getInstance().getInfo();
					MiscDao.getInstance().getUserData().setPtn(ptn);
					// Login data PTN becomes the chosen PTN, which is also held as the selected
					// PTN.
					MiscDao.getInstance().getUserData().setSelectedPtn(ptn);
					MiscDao.getInstance().getUserData().save();
					profile.getAccount().getUserInfo().ptnType = ptnType;
					profile.store();
					Logger.log(0, getClass().getName(), "ptn: " + ptn);
					Logger.log(0, getClass().getName(), "ptn type: " + ptnType);
					ServiceRequest serviceRequest = new ServiceRequest();
					RequestConfig syncLocator = ServerConfig.getInstance().getPrimaryComm().getLocator().getConfig("SyncServiceLocator");
					// The server URL is set only when the SyncServiceLocator config and its host
					// exist. The navigation service is started either way.
					if(syncLocator != null && syncLocator.host != null)
					{
						serviceRequest.setServerUrl("http://" + syncLocator.host + ":" + syncLocator.port + "/resource-cserver/example-server-pb");
					}
					serviceRequest.setForceStop(false);
					NavServiceHolder.getInstance().start(serviceRequest);
					// Type "0" posts 2027012, as does any STUB other than the two named below.
					// Only those two STUB values post 2027011 for an unencrypted PTN.
					if(ptnType.equals("0"))
					{
						postModelEvent(2027012);
						break;
					}
					if(!"ttx".equals(ScreenInfo.STUB) && !"cingular".equals(ScreenInfo.STUB))
					{
						postModelEvent(2027012);
						break;
					}
					postModelEvent(2027011);
					break;
				}
				// With no usable PTN, allowed fallback restarts discovery through 2027007.
				// Otherwise string 20013 and event 2027015 are posted.
				if(DimProvider.getInstance().isAllowFallback())
				{
					postModelEvent(2027007);
					break;
				}
				String errorMsg = ResourceManager.getInstance().getStrings().getString(20013, "login");
				put(messageId31, errorMsg);
				postModelEvent(2027015);
				break;
			}
			
			case 4027005:
			{
				requestForgotPin();
				break;
			}
			
			case 4027006:
			{
				incrementRetryCount();
				break;
			}
			case 4027009:
			{
				String ptn = getString(loginTimeoutCode);
				// A blank entry posts string 20020 and 2027013. Any other entry is marked as
				// user-selected (type "2") without checking its length.
				if(ptn == null || ptn.trim().length() == 0)
				{
					String errorMsg = ResourceManager.getInstance().getStrings().getString(20020, "login");
					put(messageId31,errorMsg);
					postModelEvent(2027013);					
				}
				else
				{
					AccountDao profile = MiscDao.getInstance().getAccountDao();
					//mark this ptn entered by user is the selected one
					profile.getAccount().getUserInfo().ptnType = "2";
					profile.store();
					postModelEvent(2027012);					
				}
				break;
			}
			case 4027010:
			{
				// Sends the value held under loginTimeoutCode as doLogin's purchase id argument.
				doLogin(getString(loginTimeoutCode));
				break;
			}
			case 4027012:
			{
				String ptn = getString(loginTimeoutCode);
				int ptnLen = getPtnLength();
				// A trimmed length below ptnLen fails. When STUB is "ttx" and the entry is null or
				// empty, string 20024 replaces 20013. With ptnLen 10, "555123456a" passes the
				// length check but then fails the digit check.
				if(ptn == null || ptn.trim().length() < ptnLen)
				{
					String errorMsg = ResourceManager.getInstance().getStrings().getString(20013, "login");
					if("ttx".equals(ScreenInfo.STUB) && (ptn == null || ptn.length() == 0))
					{
						errorMsg = ResourceManager.getInstance().getStrings().getString(20024, "login");
					}
					put(messageId31, errorMsg);
					postModelEvent(2027006);
				}
				else
				{
					if(isAllDigits(ptn))
					{
						postModelEvent(2027003);
					}
					else{
						String errorMsg = ResourceManager.getInstance().getStrings().getString(20013, "login");
						put(messageId31,errorMsg);
						postModelEvent(2027006);
					}
				}
				break;
			}
			
			case 4027008:
			{
				doRequestVerificationCode();
				break;
			}
			
			case 4027011:
			{
				checkLoginState();
				break;
			}
			
		}

	}

}

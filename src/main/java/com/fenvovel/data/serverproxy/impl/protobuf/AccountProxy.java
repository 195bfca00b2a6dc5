/*
 * Sends account requests (login, purchase, forget-PIN and PTN verification code) and turns the
 * server's replies into fields and stored account data. Each public request method wraps its
 * arguments in a ProxyCall and calls createEntries, which reaches buildRequest to encode the
 * protobuf entry; it then sends the entries. Any exception is reported to the listener as a
 * network error. Replies come back through parseResponse, which picks a decoder by the entry type
 * and sets status and errorMessage. A login reply also fills the cached PTN, user id, PIN and
 * related fields and writes them into the MiscDao account, feature and subscription stores, where
 * the getters and later screens read them.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.comm.NetworkClient;
import com.fenvovel.comm.RequestConfig;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.primitive.StringMap;
import com.fenvovel.data.serverproxy.ProxyCall;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.ProxyConfig;
import com.fenvovel.data.serverproxy.impl.IAccountProxy;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.AccountInfo;
import com.fenvovel.j2me.framework.protocol.AccountResponse;
import com.fenvovel.j2me.framework.protocol.ExecutorStatusResponse;
import com.fenvovel.j2me.framework.protocol.InvalidFieldResponse;
import com.fenvovel.j2me.framework.protocol.InvalidFieldResponseBuilder;
import com.fenvovel.j2me.framework.protocol.KeyValuePair;
import com.fenvovel.j2me.framework.protocol.ResourceRequest;
import com.fenvovel.j2me.framework.protocol.ResourceRequestBuilder;
import com.fenvovel.j2me.framework.protocol.SendPtnVerificationRequest;
import com.fenvovel.j2me.framework.protocol.SendPtnVerificationRequestBuilder;
import com.fenvovel.j2me.framework.protocol.StatusResponse;
import com.fenvovel.logger.Logger;
import com.fenvovel.module.ScreenInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Login, purchase, forget-PIN and PTN verification requests.
 */
public class AccountProxy extends ProtobufRequest implements IAccountProxy {

	/**
	 * Login results cached by parseResponse; each field keeps its previous value when a reply does
	 * not carry it.
	 */
	protected String lastPin = null;

	protected String userId = null;

	protected String ptn = null;

	protected String sessionKey = null;

	protected String secondaryId = null;

	protected String serverId = null;

	/**
	 * Set from the account info of any login reply that has the flag, including failed ones.
	 */
	protected boolean needPurchase = false;

	/**
	 * Account status from a failed login, parsed as a decimal integer and also stored in the
	 * subscription DAO.
	 */
	protected int errorCode = 0;

	/**
	 * Holds the account type string from the login reply, on success or failure.
	 */
	protected String notice = null;

	public AccountProxy(RequestConfig config, NetworkClient client,
			ProxyListener listener) {
		super(config, client, listener);
	}

	/**
	 * Runs for every login reply before its status is checked, so the purchase flag, account type
	 * and feature list are applied even when login fails. A null reply or one without account info
	 * changes nothing.
	 */
	protected void applyLoginResponse(AccountResponse response) {

		if (null == response) {
			return;
		}

		if (response.hasAccountInfo()) {
			AccountInfo accountInfo = response.getAccountInfo();

			if (accountInfo.hasNeedPurchase()) {
				needPurchase = accountInfo.getNeedPurchase();
				Logger.log(0, getClass().getName(),
						"ACT_LOGIN -- isNeedPurchase: " + needPurchase);
			}

			if (accountInfo.hasAccountType()) {
				notice = accountInfo.getAccountType();

				// A blank or whitespace-only account type still updates notice, but it does not
				// overwrite the stored billing account type.
				if (notice != null && notice.trim().length() > 0) {
					MiscDao.getInstance().getAccountDao().getAccount().getBillingInfo().accountType = notice;
				}
			}
			Vector featurelist = accountInfo.getFeatureList();
			int size = featurelist.size();
			StringMap fomFeatureList = new StringMap();
			// The feature store is replaced and saved only when the list has at least one element;
			// an empty list leaves the stored features as they were.
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					KeyValuePair featureData = (KeyValuePair) featurelist
							.elementAt(i);
					// Pairs without a key are skipped; with a repeated key the later value
					// replaces the earlier one in the map.
					if (featureData.hasKey()) {

						fomFeatureList.put(featureData.getKey(), featureData
								.getValue());

						Logger.log(0, getClass().getName(),
								" ACT_LOGIN -- i: " + i + " feature(Key, Value): ("
										+ featureData.getKey() + " , "
										+ featureData.getValue() + " )");
					}
				}

				((MiscDao) MiscDao.getInstance()).getFeatureDao().setFeatures(
						fomFeatureList);
				((MiscDao) MiscDao.getInstance()).getFeatureDao().store();
			}
		}
	}

	@Override
	public void purchase(String productCode) {
		try {

			// The product code goes in as the first param, where the Purchase branch of
			// buildRequest reads it and rejects a call with no params.
			ProxyCall proxyCall = new ProxyCall("Purchase", this);
			proxyCall.params = new Vector();
			proxyCall.params.addElement(productCode);
			Vector entries = createEntries(proxyCall);
			sendRequest(entries, "Purchase");
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onNetworkError(this, (byte) 12);
			}
		}
	}

	@Override
	protected void buildRequest(Vector entries, ProxyCall proxyCall)
			throws UnsupportedEncodingException {
		// Both login actions share the else branch and go out with entry type "Login", so
		// parseResponse only has to handle that one type; isPtnEncrypted tells the two apart from
		// currentAction.
		if (!"Login".equals(proxyCall.name)
				&& !"LoginEcrypted".equals(proxyCall.name)) {
			if ("SendPTNVerificationCode".equals(proxyCall.name)) {
				SendPtnVerificationRequestBuilder builder = SendPtnVerificationRequest
						.newBuilder();
				builder.setPtn("");

				TypedBuffer typedBuffer = new TypedBuffer();
				typedBuffer.setData(toBytes(builder.build()));

				typedBuffer.setType("SendPTNVerificationCode");
				entries.addElement(typedBuffer);
			} else if ("forgetPin".equals(proxyCall.name)) {
				InvalidFieldResponseBuilder fieldBuilder = InvalidFieldResponse
						.newBuilder();
				fieldBuilder.setInValidField("");

				TypedBuffer typedBuffer = new TypedBuffer();
				typedBuffer.setData(toBytes(fieldBuilder.build()));
				typedBuffer.setType("forgetPin");
				entries.addElement(typedBuffer);
			} else if ("Purchase".equals(proxyCall.name)) {
				// A Purchase call with a null or empty param list throws IllegalArgumentException,
				// which purchase catches and reports as a network error.
				if (proxyCall.params == null || proxyCall.params.size() <= 0) {
					throw new IllegalArgumentException(
							"request params is null or size is wrong.");
				}

				String productCode = (String) proxyCall.params.elementAt(0);
			}
		} else {
			// both login variants are sent as a plain "Login" entry
			ResourceRequestBuilder builder = ResourceRequest
					.newBuilder();
			builder.setExecutorType("Login");

			// The challenge is optional: login adds it only when it is non-blank, so without it
			// the request carries the executor type alone.
			if (proxyCall.params != null && proxyCall.params.size() > 0) {
				String challenge = (String) proxyCall.params.elementAt(0);
				builder.setChallenge(challenge);
			}

			TypedBuffer typedBuffer = new TypedBuffer();
			typedBuffer.setData(toBytes(builder.build()));
			typedBuffer.setType("Login");
			entries.addElement(typedBuffer);
		}
	}

	@Override
	public void login(boolean brandOrKeyword, String pinchallenge) {
		try {

			String act = "Login";

			// Choosing "LoginEcrypted" here is the only thing that makes isPtnEncrypted return
			// true once the request is sent.
			if (brandOrKeyword) {
				act = "LoginEcrypted";
			}
			ProxyCall proxyCall = new ProxyCall(act, this);
			if (pinchallenge != null && pinchallenge.trim().length() > 0) {
				if (proxyCall.params == null) {
					proxyCall.params = new Vector();
				}
				proxyCall.params.addElement(pinchallenge);
			}

			Vector entries = createEntries(proxyCall);

			// Unlike the other requests, login passes an explicit 1 and the configured
			// ProxyConfig.timeoutMs to sendRequest.
			sendRequest(entries, act, 1, ProxyConfig.timeoutMs);
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onNetworkError(this, (byte) 12);
			}
		}
	}

	@Override
	protected int parseResponse(TypedBuffer typedBuffer) throws IOException {
		String type = typedBuffer.getType();
		if ("Login".equals(type)) {
			AccountResponse response = AccountResponse
					.parseFrom(typedBuffer.getData());
			if (ScreenInfo.isDebug) {
				Logger.log(0, getClass().getName(),
						"ACT_LOGIN -- resp status : " + response.getStatus());
			}

			// Called before status is read, so the side effects of applyLoginResponse happen on
			// any login reply.
			applyLoginResponse(response);

			status = response.getStatus();
			errorMessage = response.getErrorMessage();

			// Status 0 counts as success: each identity field present in the reply is cached and
			// written into the stored user info, and absent fields leave the earlier values alone.
			if (status == 0) {
				if (response.hasPtn()) {
					ptn = response.getPtn();
					if (ScreenInfo.isDebug && (ptn == null || ptn.trim().length() == 0)) {
						Logger.log(3, getClass().getName(),
								"ACT_LOGIN -- Empty ptn : " + response.getPtn());
					}
					MiscDao.getInstance().getAccountDao().getAccount().getUserInfo().ptn = ptn;
					// Each PTN received at login is stored with type "0".
					MiscDao.getInstance().getAccountDao().getAccount().getUserInfo().ptnType = "0";
				}
				if (response.hasUserId()) {
					userId = response.getUserId();
					if (ScreenInfo.isDebug
							&& (userId == null || userId.trim().length() == 0)) {
						Logger.log(3, getClass().getName(),
								"ACT_LOGIN -- Empty userId : "
										+ response.getUserId());
					}
					MiscDao.getInstance().getAccountDao().getAccount().getUserInfo().userId = userId;
				}
				if (response.hasPin()) {
					sessionKey = response.getPin();
					MiscDao.getInstance().getAccountDao().getAccount().getUserInfo().pin = sessionKey;
				}
				if (response.hasEqPin()) {
					secondaryId = response.getEqPin();
					MiscDao.getInstance().getAccountDao().getAccount().getUserInfo().eqPin = secondaryId;
				}
				if (response.hasSocCodeOfCurrentProduct()) {
					serverId = response.getSocCodeOfCurrentProduct();
					MiscDao.getInstance().getSubscriptionDao().setSocCode(serverId);
				}
			} else {
				if (response.hasAccountInfo()) {
					if (response.getAccountInfo().hasAccountStatus()) {
						// Integer.valueOf throws NumberFormatException on a non-numeric status,
						// and that exception leaves parseResponse uncaught.
						errorCode = Integer.valueOf(
								response.getAccountInfo().getAccountStatus())
								.intValue();
						MiscDao.getInstance().getSubscriptionDao().setAccountStatus(errorCode);
						MiscDao.getInstance().getSubscriptionDao().store();
					}

					if (response.getAccountInfo().hasAccountType()) {
						notice = response.getAccountInfo().getAccountType();
					}
				}
			}
		} else if ("forgetPin".equals(type)) {
			// The forget-PIN and PTN-code replies use different response messages, but each yields
			// only status and errorMessage.
			ExecutorStatusResponse
					response = ExecutorStatusResponse.parseFrom(typedBuffer
							.getData());

			status = response.getStatus();
			errorMessage = response.getErrorMessage();
		} else if ("SendPTNVerificationCode".equals(type)) {
			StatusResponse
					response = StatusResponse.parseFrom(typedBuffer.getData());

			status = response.getStatus();
			errorMessage = response.getErrorMessage();
		}

		// For an unknown entry type nothing is parsed and the status left from the previous reply
		// is returned.
		return status;
	}

	@Override
	public void requestPtnVerificationCode() {
		try {

			ProxyCall proxyCall = new ProxyCall("SendPTNVerificationCode", this);
			Vector entries = createEntries(proxyCall);

			sendRequest(entries, "SendPTNVerificationCode");
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onNetworkError(this, (byte) 12);
			}
		}
	}

	@Override
	public String getPtn() {
		return ptn;
	}

	@Override
	public String getSessionKey() {
		return sessionKey;
	}

	@Override
	public int getErrorCode() {
		return errorCode;
	}

	@Override
	public void requestForgetPin() {
		try {

			ProxyCall proxyCall = new ProxyCall("forgetPin", this);
			Vector entries = createEntries(proxyCall);

			sendRequest(entries, "forgetPin");
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onNetworkError(this, (byte) 12);
			}
		}
	}

	@Override
	public boolean isNeedPurchase() {
		return needPurchase;
	}

	@Override
	public String getUserId() {
		return userId;
	}

	@Override
	public String getSecondaryId() {
		return secondaryId;
	}

	@Override
	public String getServerId() {
		return serverId;
	}

	@Override
	public String getNotice() {
		return notice;
	}

	@Override
	public boolean isPtnEncrypted() {
		// Depends on currentAction still naming the last login action, so it only answers for the
		// most recent login request.
		return "LoginEcrypted".equals(currentAction);
	}

}

/*
 * Sends HTTP GET and POST requests and UDP datagrams through the shared NetworkManager instance,
 * returning either the response body bytes or a success flag. Each public method opens a
 * connection with a mode code (0 get, 1 post, 2 udp) and, for HTTP, reads the body by one of two
 * routes chosen by the reported content length. Streams and the connection are then closed quietly
 * in finally blocks. Failures are logged and turned into a null or false result rather than
 * thrown, and the class keeps no state between calls.
 */
package com.fenvovel.navservice.network;

import com.fenvovel.logger.Logger;
import com.fenvovel.network.StreamConnection;
import com.fenvovel.network.NetworkException;
import com.fenvovel.network.NetworkManager;
import com.fenvovel.network.DatagramConnection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;

public class HttpNetworkClient {

	/**
	 * open the specified url
	 * 
	 * @param url
	 * @param mode
	 *            0 for get, 1 for post, 2 for udp
	 * @param timeouts
	 * @return the connection, or null if no network manager is available
	 * @throws IOException
	 */
	protected StreamConnection openConnection(String url, int mode, boolean timeouts)
			throws IOException {
		return NetworkManager.getInstance() == null ? null
				: (StreamConnection) NetworkManager.getInstance().open(url, mode,
						timeouts);
	}

	/**
	 * close the specified connection
	 * 
	 * @param connection
	 */
	protected void closeConnection(StreamConnection connection) {
		// Close errors are swallowed so that cleanup in a finally block cannot replace the
		// method's real result or exception.
		try {
			if (connection != null) {
				connection.close();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * close input stream
	 * 
	 * @param is
	 */
	protected void closeInputStream(InputStream is) {
		try {
			if (is != null) {
				is.close();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * close output stream
	 * 
	 * @param os
	 */
	protected void closeOutputStream(OutputStream os) {
		try {
			if (os != null) {
				os.close();
			}
		} catch (Exception e) {

		}
	}

	protected byte[] readFully(InputStream input, int contentLen)
			throws IOException {
		int bytesRead, readLen;
		// The array has exactly contentLen bytes, so a length of 0 gives an empty array. If the
		// stream ends early, the unread tail stays zero-filled.
		byte[] buffer = new byte[contentLen];
		if ((input != null) && (contentLen > 0)) {
			buffer = new byte[contentLen];
			if (buffer != null) {
				// Each read fills from bytesRead onward and asks only for the bytes still missing.
				// For example, with contentLen 10 and reads of 4 then 6, the loop stops once
				// bytesRead reaches 10, or earlier at end of stream (-1).
				for (bytesRead = 0; bytesRead < contentLen
						&& (readLen = input.read(buffer, bytesRead, contentLen
								- bytesRead)) != -1; bytesRead += readLen);
			}
		}
		return buffer;
	}

	private byte[] readToEnd(InputStream input) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] chunk = new byte[1024];
		int n;
		// Used when the length is unknown; it copies 1024-byte chunks until end of stream, so the
		// result size is whatever the server sent.
		while ((n = input.read(chunk)) != -1) {
			out.write(chunk, 0, n);
		}
		return out.toByteArray();
	}

	public byte[] httpGet(String url) {
		StreamConnection connection = null;
		InputStream is = null;
		try {
			Logger.log(0, this.getClass().getName(),
					"sending http get, url = " + url);
			// A null connection, meaning no NetworkManager, falls through to return null, as does
			// any status other than 200.
			connection = this.openConnection(url, 0, true);
			if (connection != null) {
				connection.setRequestMethod("GET");
				int code = connection.getResponseCode();
				if (code == 200) {
					// ok - get content
					is = connection.openInputStream();
					// A negative length means the length is unknown. In that case the stream
					// is read to its end.
					int length = (int) connection.getLength();
					return length < 0 ? this.readToEnd(is) : this.readFully(is, length);
				}
			}
		} catch (Exception e) {
			Logger.logException(this.getClass().getName(), e);
		} finally {
			// These closes also run after the return inside the try, so the body has already been
			// read into memory before the stream is closed.
			this.closeInputStream(is);
			this.closeConnection(connection);
		}
		return null;
	}

	public byte[] httpPost(String url, byte[] data) {
		// A null or empty body is rejected before any connection is opened.
		if ((data == null) || (data.length <= 0)) {
			return null;
		}
		Logger.log(0, this.getClass().getName(),
				"sending http post: url = " + url + ", packet length = "
						+ data.length);
		StreamConnection connection = null;
		InputStream is = null;
		OutputStream os = null;
		try {
			connection = this.openConnection(url, 1, true);
			if (connection != null) {
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Content-Type", "text/html");
				// send data
				os = connection.openOutputStream();
				os.write(data);
				os.flush();
				int code = connection.getResponseCode();
				if (code == 200) {
					// ok - get content
					is = connection.openInputStream();
					int length = (int) connection.getLength();
					return length < 0 ? this.readToEnd(is) : this.readFully(is, length);
				}
			}
		} catch (Exception e) {
			Logger.logException(this.getClass().getName(), e);
		} finally {
			this.closeInputStream(is);
			this.closeOutputStream(os);
			this.closeConnection(connection);
		}
		return null;
	}

	public boolean sendUdp(String url, byte[] data) {
		try {
			// data.length is read before any other check, so a null data throws here; the outer
			// catch logs it and the method returns false.
			Logger.log(0, this.getClass().getName(),
					"sending udp, url = " + url + ", packet length = "
							+ data.length);
			if (url == null) {
				return false;
			}
			if (url.indexOf("://") < 0) {
				url = "datagram://" + url;
			}

			if (NetworkManager.getInstance() == null) {
				return false;
			}
			DatagramConnection connection = (DatagramConnection) NetworkManager.getInstance()
					.open(url, 2, true);
			try {
				connection.send(connection.newDatagram(data, data.length));

				return true;
			} catch (IOException e) {
				Logger.logException(this.getClass().getName(), e);
			} finally {
				connection.close();
			}
		} catch (Exception e) {
			Logger.logException(this.getClass().getName(), e);
			e.printStackTrace();
		}
		return false;

	}
}

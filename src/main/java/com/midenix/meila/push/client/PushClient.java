/*
 * Keeps a long-lived TCP connection to a push server using a binary protocol in which each packet
 * is a 32-byte header (body length, uid, command, magic, sequence, checksum) followed by a
 * protobuf body. A background PushThread waits on lock while the state is state_ready, then asks
 * the gateway for a server address. For the meila channel it signs in, starts the heartbeat chain
 * through HeartbeatHandler and reads packets until stopped, kicked or disconnected, retrying with
 * a doubling delay. start() loads configuration and launches the thread, while stop() and
 * refreshState change the shared state under lock and wake the thread. Listeners receive message
 * bodies and connection events.
 */
package com.midenix.meila.push.client;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.util.Base64;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.config.AppConfig;
import com.midenix.meila.push.PushConnectionState;
import com.midenix.meila.push.PushPlatform;
import com.midenix.meila.util.AppUtils;
import com.midenix.meila.util.DownloadPaths;
import com.midenix.meila.util.HashUtil;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.PrefUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class PushClient
{
    /**
     * Every outgoing header carries this value at offset 10, and isValid rejects incoming headers
     * whose magic differs.
     */
    final short magic = 0x5A;
    final byte[] spareBuffer = new byte[12];
    
    /**
     * Fixed to xiaomi, so PushThread ends after the first successful gateway fetch instead of
     * entering receiveLoop.
     */
    final PushPlatform channel = PushPlatform.xiaomi;
    MessageListener messageListener = null;
    EventListener eventListener = null;
    /**
     * Read by the receive thread and the heartbeat handler, and written under lock by setState and
     * refreshState; state_ready means stopped.
     */
    PushConnectionState state;
    
    /**
     * Back-off in seconds: retryDelay starts at 3 and PushThread doubles it after each gateway
     * failure (3, 6, 12 … 768, then 1536 capped to 1000); a valid incoming header resets it to 3.
     */
    int initialRetryDelay = 3;
    int maxRetryDelay = 1000;
    int retryDelay = initialRetryDelay;
    int heartbeatInterval = AppConfig.isDebug() ? 30 : 60 * 3;// seconds: 30 for debug, 3 min for release

    String gatewayHost = null;
    int gatewayPort = 0;
    String mud = "";
    /**
     * Sent at offset 4 of every header and replaced by getUid in loadConfig.
     */
    int uid = 1;
    final public String clientVersion = AppUtils.getApplicationVersionCodeForXiaomi();
    public String deviceToken = AppUtils.getUniqueId();
    /**
     * Set by parseAddress from the gateway's reply and used by receiveLoop to open the data
     * connection.
     */
    String serverHost;
    int serverPort;
    
    // msg obj holding client's ip
    final int heartbeatWhat = 11;
    Handler handler;
    public interface MessageListener
    {
        public void onGetPushMsg(byte[] data);
    }
    public interface EventListener
    {
        public void push_connection_establish(String info, String ip);
        public void push_getaddr(String info, String ip);
        public void push_signin(String info, String ip);
        public void push_exception(String info, String ip);
        public void push_connection_close(String info, String ip);
        public void push_connection_close_passive(String info, String ip);
    }

    PushThread receiveThread = null;
    Socket socket;
    
    private PushClient()
    {
        state = PushConnectionState.state_ready;
        // The handler uses the Looper of the thread that constructs the client, so heartbeat
        // messages are processed on that thread.
        handler = new HeartbeatHandler(this);
    	
        if(receiveThread == null)
            receiveThread = new PushThread();
    }
    
    private static PushClient instance = null;
    /**
     * Lazily creates the single instance; createInstance repeats the null test while synchronized,
     * so concurrent first calls still produce one object.
     */
    public static PushClient getPushClient()
    {        
        if(instance == null)
            createInstance();
        return instance;
    }
        
    private synchronized static void createInstance() 
    {
    	if(instance == null)
    		instance = new PushClient();
    }
    
    /**
     * A finished Thread cannot be started again, so a terminated receive thread is replaced by a
     * new one, and one still in NEW is simply started; a running thread is left alone.
     */
    private void ensureReceiveThread()
    {
        synchronized(receiveThread)
        {
            if(receiveThread.getState() == Thread.State.TERMINATED)
            {
                receiveThread = new PushThread();
                receiveThread.start();
            }
            else if(receiveThread.getState() == Thread.State.NEW)
                receiveThread.start();
        }
    }
    
    public void setDeviceToken(String token)
    {    	
    	// A null or empty token keeps the current one, which defaults to AppUtils.getUniqueId().
    	deviceToken = TextUtils.isEmpty(token) ? deviceToken : token;
    }
    
    public void setOnGetPushMsgListener(MessageListener messageListener)
    {
         this.messageListener = messageListener;
    }

    public void setEventListener(EventListener listener)
    {
        this.eventListener = listener;
    }
        
    /**
     * loadConfig runs first because refreshState derives the state from mud, and refreshState's
     * notify wakes a thread already waiting on lock.
     */
    private void connect()
    {
        loadConfig();
        refreshState(true);
        ensureReceiveThread();
    }
    
    /**
     * Setting state_ready first makes the receive loop and sendHeartbeat stop; shutting the
     * socket's input then makes a blocked read return end of stream.
     */
    private void stopConnection()
    {
        setState(PushConnectionState.state_ready, true);
        closeConnection();
    }
    
    long threadId = 0;
    class PushThread extends Thread
    {
        @Override
        public void run()
        {    
            try
            {  
                // Each pass re-derives the state from preferences and mud, blocks while stopped,
                // and then fetches the gateway address; after a failure it sleeps for the doubled,
                // capped retryDelay before trying again.
                while(true)
                {
                    refreshState(false);

                    synchronized (lock)
                    {
                        while (state == PushConnectionState.state_ready)
                        {
                            try
                            {
                                // when not ready, the thread will wait here
                                lock.wait();
                            } catch (InterruptedException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }

                    if (fetchGatewayAddress() == 0)
                    {
                        // For meila, receiveLoop returns when the connection ends, having done its
                        // own back-off sleep after a failure, and the loop starts over.
                        if (channel == PushPlatform.meila)
                        {
                            receiveLoop();
                            continue;
                        }
                        else if (channel == PushPlatform.xiaomi)
                            return;
                    }
                    else
                    {
                        retryDelay *= 2;
                        if (retryDelay > maxRetryDelay)
                            retryDelay = maxRetryDelay;
                        sleepSeconds(retryDelay);
                    }
                }
            }
            catch(Exception e)
            {
                LogUtil.e("PushClient", e);
            }
        }
    }
    
    /**
     * Only shuts down the input side of the current socket; the receive loop then sees end of
     * stream and its finally block closes the streams and socket. The listener gets "ok" or the
     * exception text, prefixed with the push switch preference.
     */
    void closeConnection()
    {
        if(socket != null)
        {
            try
            {
            	String ip = socket.toString();
            	String msg = "ok";
            	try
            	{
            		if(socket != null)
            			socket.shutdownInput();
            	}
            	catch(Throwable ex)
            	{
            		LogUtil.e("PushClient", ex);
            		msg = (ex == null) ? "failed" : ex.toString();
            	}
                
                if(eventListener != null)
                {                	
                	boolean isSwichOn = PrefUtil.loadBoolean("msgpushstate", true);
                	msg = "isSwichOn: " + isSwichOn + ", " + msg;
                    eventListener.push_connection_close(msg, ip);
                }
            }
            catch(Exception e)
            {
            	LogUtil.e("PushClient", e);
            }
        }
    }    
    
    /**
     * Writes a sign-in packet (command 2) and reads one 32-byte header plus its body as a
     * BaseResponse. It returns that response's ret, which receiveLoop requires to be 0, or -1
     * after any exception, which is also reported to the event listener.
     */
    int signIn(Socket socket)
    {
        try
        {
            OutputStream os = socket.getOutputStream();
            // 1.sign in
            byte[] reqPkt = buildPacket((short) 2);
            os.write(reqPkt);
            os.flush();
            
            System.out.println(socket);

            BasePushMsg.BaseResponse response;

            InputStream in = socket.getInputStream();
            byte[] headerData = new byte[32];
            in.read(headerData, 0, 32);
            
            PacketHeader packetHeader = parseHeader(headerData);
            
            byte[] protoData = null;
            if (packetHeader.bodyLength < 1024)
                protoData = new byte[packetHeader.bodyLength];
            in.read(protoData, 0, packetHeader.bodyLength);
            response = BasePushMsg.BaseResponse.parseFrom(protoData);
            int ret = response.getRet();
            return ret;
        }
        catch(Exception e)
        {
        	LogUtil.e("PushClient", e);
        	if(eventListener != null)
        	{
            	boolean isSwichOn = PrefUtil.loadBoolean("msgpushstate", true);
        		eventListener.push_signin("isSwichOn: " + isSwichOn, null);
        	}
        }
        
        return -1;
    }
    
    int sendHeartbeat(Socket socket)
    {
        // Refuses to write once stopped, so the heartbeat chain ends after stop(); -1 also tells
        // HeartbeatHandler not to reschedule.
        if(socket == null || !socket.isConnected() || state == PushConnectionState.state_ready)
            return -1;
        
        try
        {
            OutputStream os = socket.getOutputStream();
            // A heartbeat is a bare 32-byte header with command 3 and body length 0.
            byte[] heartPacket = buildPacket((short)3);
            os.write(heartPacket);
            os.flush();
        }
        catch(Exception e)
        {
            LogUtil.e("PushClient", "sendHearBeat failed, maybe push server is down");
            return -1;
        }

        return 0;
    }
    
    /**
     * Sends an acknowledgement that client received the message from push server.
     */
    void sendPushAck(OutputStream os, int errno, String msg)
    {
        try
        {
            // Command 4 ack whose BaseResponse carries errno and msg, with null sent as empty;
            // write failures are only logged.
            byte[] ackData = buildAckPacket((short)4, errno, msg);

            os.write(ackData);
            os.flush();
        } 
        catch (Exception e)
        {
            LogUtil.e("PushClient", e);
        }
    }
    
    /**
     * Runs on the receive thread: it connects to serverHost:serverPort, publishes the socket in
     * this.socket for the heartbeat handler and closeConnection, signs in, schedules the first
     * heartbeat, and then reads packets until stopped or kicked. An early return (failed sign-in
     * or end of stream) leaves retry true, so finally sleeps for a doubled delay before the caller
     * loops again.
     */
    void receiveLoop()
    {            
        threadId = Thread.currentThread().getId();
        Socket socket = null ;
        String ip = "";
        boolean isKicked = false;
        boolean retry = true;
        InputStream in = null;
        OutputStream os = null;
        try
        {
        	socket = new Socket(serverHost, serverPort);
            this.socket = socket;
        	ip = this.socket.toString();
        	
            in = socket.getInputStream();
            os = socket.getOutputStream();
                                   
            byte[] headerData;
            if(signIn(socket) != 0)
            	return;

            // The message carries this connection's socket string so HeartbeatHandler can ignore
            // it once a later connection has replaced the socket.
            Message message = Message.obtain(handler, heartbeatWhat);
            try
            {
            	message.obj = ip;
            }
            catch (Exception ex)
            {
            }
            handler.sendMessageDelayed(message, heartbeatInterval * 1000);                
            
            headerData = new byte[32];

            // state is re-checked only between packets; a stop while blocked in read takes effect
            // when closeConnection's shutdownInput ends the read.
            while(state != PushConnectionState.state_ready && !isKicked)
            {
            	ip = this.socket.toString();
                int len = in.read(headerData, 0, 32);
                printByte(headerData);
                // -1 means the server closed the connection or the input was shut down, which ends
                // this connection.
                if(len == -1)
                    return ;
                
                // received valid data
                PacketHeader ph = parseHeader(headerData);
                // Headers with a wrong magic or a negative length are skipped without reading a
                // body.
                if(!ph.isValid())
                    continue;
                
                byte[] bodyData = new byte[0];
                retryDelay = initialRetryDelay;

                // Reads exactly bodyLength bytes in chunks of up to 4096, since read may return
                // fewer bytes than asked; for example, a bodyLength of 10000 takes at least three
                // reads of 4096, 4096 and 1808 bytes. End of stream in the middle of a body ends
                // the connection.
                if(ph.bodyLength > 0)
                {
	                // buffer grows with the bytes actually received
	                byte[] chunk = new byte[Math.min(ph.bodyLength, 4096)];
	                ByteArrayOutputStream body = new ByteArrayOutputStream(chunk.length);
	                int remaining = ph.bodyLength;
	                while(remaining > 0)
	                {
	                	int count = in.read(chunk, 0, Math.min(chunk.length, remaining));
	                	if(count < 0)
	                		return;
	                	body.write(chunk, 0, count);
	                	remaining -= count;
	                }
	                bodyData = body.toByteArray();
                }
                                
                // Command 4 is a push message, acknowledged before it reaches the listener; 3 is a
                // heartbeat reply and needs nothing; 5 means this client was kicked.
                switch(ph.cmd)
                {
                    case 4:
                    	sendPushAck(os, 0, null);
                    	if(messageListener != null)
                    		messageListener.onGetPushMsg(bodyData);
                    	printByte(bodyData);
                        break;
                    case 3:
                        break;
                    case 5:
                    	// Marks the state offline and persists "is kicked", so later refreshState
                    	// calls keep the state offline instead of going online again.
                    	if (Thread.currentThread().getId() == threadId || threadId == 0)
                    	{
                    		state = PushConnectionState.state_running_offline;
                    		PrefUtil.save("is kicked", "true");
                    	}
                    	isKicked = true;
                    	break;
                }
            }
            // stopped or kicked: no back-off
            retry = false;
        }
        catch(Exception e)
        {
            LogUtil.e("PushClient", e);
            if(eventListener != null)
            {
            	String msg = (e == null) ? "socket closed" : e.toString();
                eventListener.push_exception(msg, ip);
            }
        }
        finally
        {
        	// Closes the streams and socket on every exit path, including failed sign-in and the
        	// kicked case.
        	DownloadPaths.closeIO(in, os);
        	DownloadPaths.closeSocket(socket);
        	
        	// Back-off happens only after failures or early returns; a kicked client restarts at
        	// the initial delay.
        	if(retry)
        	{
                if(isKicked)
                {
                	state = PushConnectionState.state_running_offline;
                	retryDelay = initialRetryDelay;
                }
                else  
                	retryDelay *= 2;
                
                sleepSeconds(retryDelay);
        	}
        }
    }

    /**
     * Builds a packet made of a 32-byte header followed by the protobuf body.
     * The first bytes of the md5 of the whole packet are written as checksum at offset 16 of the header.
     * @param cmd = 1 --- getaddr
     * @param cmd = 2 --- signin
     * @param cmd = 3 --- heartbeat
     * @return output packet
     */
    byte[] buildPacket(short cmd)
    {
        // 1.pb data
    	byte[] pbData = null;
        // Commands 1 and 2 share the same Request body with mud, client version and device token.
        // Any other command leaves pbData null, and reading its length below throws a
        // NullPointerException.
        switch(cmd)
        {
            case 2: 
            case 1:
            	BasePushMsg.Request.Builder builderReq = BasePushMsg.Request.newBuilder();
                builderReq.setMud(mud);
                builderReq.setClientVersion(clientVersion);
                builderReq.setDeviceToken(deviceToken);
                pbData = builderReq.build().toByteArray();
                break;
            case 3:
                pbData = new byte[] {};
                break;
        }
        
        // 2.body length
        int bodyLen = pbData.length;
        
        // 3.other fields
        int seq = (int) (System.currentTimeMillis());
        
        // 4.allocate bytes length
        byte[] outData = new byte[32 + pbData.length];
        
        // Header layout: bytes 0-3 body length, 4-7 uid, 8-9 command, 10-11 magic, 12-15 sequence
        // from the low 32 bits of the current time, 16-19 checksum, and 20-31 left zero.
        copyBytes(outData, 0, ByteUtils.intToBytes(bodyLen));
        copyBytes(outData, 4, ByteUtils.intToBytes(uid));
        copyBytes(outData, 8, ByteUtils.shortToBytes(cmd));
        copyBytes(outData, 10, ByteUtils.shortToBytes(magic));
        copyBytes(outData, 12, ByteUtils.intToBytes(seq));
        
        // body
        for(int i=0; i<pbData.length; i++)
        	outData[i+32] = pbData[i];
        
        // checkSum
        byte[] checkSum = HashUtil.Md5(outData);

        // The MD5 covers the whole packet while bytes 16-19 are still zero, and
        // ByteUtils.bytesToInt reduces the digest to the int written there.
        int checksum = ByteUtils.bytesToInt(checkSum);

        copyBytes(outData, 16, ByteUtils.intToBytes(checksum));
        printByte(outData);
        return outData;
    }
    
    /**
     * build ack packet
     * @param cmd
     * @param errno
     * @param msg
     * @return output packet
     */
    byte[] buildAckPacket(short cmd, int errno, String msg)
    {
        // 1.pb data
    	byte[] pbData = null;
        // Only command 4 builds a body; the header and checksum are laid out exactly as in
        // buildPacket.
        switch(cmd)
        {
            case 4:
            	BasePushMsg.BaseResponse.Builder builderAck = BasePushMsg.BaseResponse.newBuilder();
                builderAck.setRet(errno);
                builderAck.setMsg(nullToEmpty(msg));
                pbData = builderAck.build().toByteArray();
                break;
        }

        // 2.body length
        int bodyLen = pbData.length;
        
        // 3.other fields
        int seq = (int) (System.currentTimeMillis());

        // 4.allocate bytes
        byte[] outData = new byte[32 + pbData.length];
        
        copyBytes(outData, 0, ByteUtils.intToBytes(bodyLen));
        copyBytes(outData, 4, ByteUtils.intToBytes(uid));
        copyBytes(outData, 8, ByteUtils.shortToBytes(cmd));
        copyBytes(outData, 10, ByteUtils.shortToBytes(magic));
        copyBytes(outData, 12, ByteUtils.intToBytes(seq));
        
        // body        
        for(int i=0; i<pbData.length; i++)
        	outData[i+32] = pbData[i];
        
        // checkSum
        byte[] checkSum = HashUtil.Md5(outData);
        int checksum = ByteUtils.bytesToInt(checkSum);
        copyBytes(outData, 16, ByteUtils.intToBytes(checksum));
        printByte(outData);
        return outData;
    }
    
    /**
     * Turns a null ack message into an empty string before it is set on the protobuf builder.
     */
    static String nullToEmpty(String str)
    {
    	return str == null ? "" : str;
    }
    
    /**
     * @param headerData
     * @return entity object out of data
     */
    PacketHeader parseHeader(byte[] headerData)
    {
        // Returns null for null input or input shorter than 32 bytes; fields are read at the same
        // offsets buildPacket writes them.
        PacketHeader ph = null;
        
        if(headerData != null && headerData.length >= 32)
        {
            ph = new PacketHeader();
            ph.bodyLength = ByteUtils.bytesToInt(headerData, 0);
            ph.uid = ByteUtils.bytesToInt(headerData, 4);
            ph.cmd = ByteUtils.bytesToShort(headerData, 8);
            ph.magic = ByteUtils.bytesToShort(headerData, 10);
            ph.seq = ByteUtils.bytesToInt(headerData, 12);
            ph.checksum = ByteUtils.bytesToInt(headerData, 16);            
            ph.log();
        }

        return ph;
    }
    
    /**
     * Opens a short connection to the gateway taken from preferences, sends a command 1 request
     * and reads a BaseResponse whose msg is the server address. It returns 0 after parseAddress
     * succeeds, the server's nonzero ret, or -1 for an empty address or any exception; the
     * listener gets "ok" or the exception text.
     */
    int fetchGatewayAddress()
    {
    	String msg = "ok";
    	String ip = "";
        int errno = 0;
        Socket socket = null;
        InputStream in = null;
        OutputStream os = null;
        try
        {
            byte[] reqBuf = buildPacket((short)1);
        	socket = new Socket(gatewayHost, gatewayPort);
            os = socket.getOutputStream();
            ip = socket.toString();
            
            os.write(reqBuf);
            os.flush();
            in = socket.getInputStream();
            byte[] headerData = new byte[32];
            in.read(headerData, 0, 32);
            
            PacketHeader packetHeader = parseHeader(headerData);
            
            byte[] protoData = null;
            if(packetHeader.bodyLength <= 1024)
                protoData = new byte[packetHeader.bodyLength];
            in.read(protoData, 0, packetHeader.bodyLength);
            BasePushMsg.BaseResponse response = BasePushMsg.BaseResponse.parseFrom(protoData);
            int ret = response.getRet();
            String address = response.getMsg();
            // msg is parsed into serverHost and serverPort only when ret is 0.
            errno = ret == 0 ? parseAddress(address) : ret;
            
	    	DownloadPaths.closeIO(os, in);
	    	DownloadPaths.closeSocket(socket);
        }
        catch(Exception e)
        {
            LogUtil.e("PushClient", e);
            errno = -1;
            
            msg = (e == null) ? "failed" : e.toString();
	    	DownloadPaths.closeIO(os, in);
	    	DownloadPaths.closeSocket(socket);
        }
        
        if(eventListener != null)
        	eventListener.push_getaddr(msg, ip);
        
        return errno;
    }
    
    /**
     * Splits at the first colon, so "push.example:9000" gives host "push.example" and port 9000. A
     * string without a colon, or with a non-numeric port, throws, and fetchGatewayAddress turns
     * that into -1.
     */
    int parseAddress(String ip)
    {
        if(ip == null || ip.trim().equals(""))
            return -1;
        
        int idx = ip.indexOf(":");
        serverHost = ip.substring(0, idx);
        serverPort = Integer.valueOf(ip.substring(idx + 1));                        
        
        return 0;
    }
    
    public static void printByte(byte[] data)
    {
        if(data != null)
        {
            StringBuilder sb = new StringBuilder();
            for(int i=0; i<data.length; i++)
                sb.append(String.format("%2x ", data[i]));
        }
    }
        
    /**
     * Every caller writes within the 32-byte header, for example 4 bytes at offset 16.
     */
    void copyBytes(byte[] out, int offset, byte[] data)
    {
        for(int i=0; i<data.length; i++)
            out[i + offset] = data[i];        
    }
    
    class PacketHeader
    {
        public int bodyLength;
        public int uid;
        public short cmd;
        public short magic;
        public int seq;
        public int checksum;
        
        public void log()
        {
        	LogUtil.d("PushClient", "bodyLength: " + bodyLength + ", uid: " + uid + ", cmd: "  + cmd + ", magic: " + 
                  magic + ", seq: " + seq + ", checksum: " + checksum);
        }
        
        /**
         * A header is accepted when its magic equals 0x5A and its body length is not negative.
         */
        public boolean isValid()
        {
            boolean b = magic == PushClient.this.magic && bodyLength >= 0;
            
            if(!b)
            	LogUtil.e("PushClient", new Exception("get wrong header"));

            return b;
        }
    }
    
    /**
     * Derives the uid from ServerApi.mud: the part before the first '|' is Base64-decoded and the
     * bytes are read as ASCII digits, so a part decoding to the text 123 gives 123. Any failure,
     * such as a null mud or no '|', returns 0.
     */
    public static int getUid()
    {
        int uid = 0;
        try
        {
            String mudWithTail = ServerApi.mud;
            int index = mudWithTail.indexOf("|");
            String mud = mudWithTail.substring(0, index);
            byte[] midArray = Base64.decodeFast(mud);
            
            String uidStr = ByteUtils.bytes2AsciiString(midArray);
            uid = Integer.valueOf(uidStr);
        }
        catch(Exception e)
        {
            LogUtil.e("PushClient", "getUid null");
        }
        
        return uid;
    }
    
    /**
     * Must run before refreshState and before any packet is built, since the state depends on mud
     * and every header carries uid.
     */
    void loadConfig()
    {
        gatewayHost = PrefUtil.load("push_params.server_host");
        gatewayPort = PrefUtil.loadInt("push_params.server_port", 0);
        
        mud = ServerApi.loadMUD() == null ? "" : ServerApi.mud;
        uid = getUid();
    }
    
    /**
     * Monitor for state changes; PushThread waits on it while the state is state_ready, and
     * setState and refreshState notify it.
     */
    final byte[] lock = new byte[0];
    void setState(PushConnectionState state, boolean notify)
    {
        synchronized (lock)
        {
            this.state = state;
            if (notify)
                lock.notifyAll();
        }
    }

    /**
     * Chooses the state from the push switch preference, mud and the persisted kicked flag: switch
     * off means ready, missing mud or kicked means offline, and otherwise online. Moving between
     * online and offline closes the current connection first.
     */
    void refreshState(boolean notify)
    {
        synchronized (lock)
        {
        	boolean isKicked = PrefUtil.loadBoolean("is kicked", false);
        	boolean isSwichOn = PrefUtil.loadBoolean("msgpushstate", true);
        	if(!isSwichOn)
        		this.state = PushConnectionState.state_ready;
        	else if(TextUtils.isEmpty(mud) || isKicked)
        	{
                if(state == PushConnectionState.state_running_online)
                    closeConnection();
                
        		this.state = PushConnectionState.state_running_offline;        		
        	}
        	else
        	{
                if(state == PushConnectionState.state_running_offline)
                	closeConnection();
        		
        		this.state = PushConnectionState.state_running_online;
        	}
        	
            if(notify)
                lock.notifyAll();
        }
    }
        
    void sleepSeconds(int sec)
    {
        try
        {
            // An interruption is printed and ends the sleep early rather than propagating.
            Thread.sleep(sec * 1000);
        } 
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Can be called again after stop(); ensureReceiveThread keeps a live thread or replaces a
     * terminated one.
     */
    public void start()
	{
		connect();		
	}
	
    /**
     * Does not end the receive thread; it only sets the state to ready and shuts the socket's
     * input.
     */
    public void stop()
	{
    	stopConnection();
	}
}

/*
 * Encodes requests to a market-data, account and trading server and decodes the frames it sends
 * back, passing each result to registered Android Handlers as a Message whose what is either the
 * command type or a caller-chosen sequence number. Each outgoing call builds a 12-byte CMDHEAD and
 * a body, and sendNetAsk checks lengths for some commands, converts the header and gives the bytes
 * to the SocketClient. Incoming bytes enter through receiveData. Large trade-query frames go to
 * processBigData; the rest go through processServRes, which undoes zip or native cps compression,
 * screens frames with processOneRes and lets processNetData pick the matching type...Res parser by
 * command. The cps decoder needs the market list that typeMarketInfoRes parses, caches in
 * SharePreHelper and hands to native prepareMarketInfo. Trade login keeps the session id for
 * getSid, and the latest extension text is kept for extStr().
 */
package com.talranix.investnurse.netSocket;

import android.os.Handler;
import android.util.SparseArray;

import com.zenratra.library.BaseApplication;
import com.zenratra.library.util.CollectionUtils;
import com.zenratra.library.util.FileUtil;
import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.Log;
import com.zenratra.library.util.MyLog;
import com.zenratra.library.util.NetworkUtils;
import com.zenratra.library.util.StoreShareValue;
import com.zenratra.library.util.StringUtil;
import com.zenratra.library.util.SystemUtils;
import com.zenratra.library.util.Utils;
import com.talranix.investnurse.consts.ClientUser;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.expertlive.utils.KDateUtil;
import com.talranix.investnurse.moden.AddStocks;
import com.talranix.investnurse.moden.CJMXModel;
import com.talranix.investnurse.moden.DynaData;
import com.talranix.investnurse.moden.DynaDataRes;
import com.talranix.investnurse.moden.KLineMode;
import com.talranix.investnurse.moden.Stock;
import com.talranix.investnurse.moden.ZSMode;
import com.talranix.investnurse.netSocket.interfaces.DllCallInterface;
import com.talranix.investnurse.netSocket.interfaces.NetDll.InterfaceHead;
import com.talranix.investnurse.netSocket.interfaces.NetDll.InterfaceHead.CMDHEAD;
import com.talranix.investnurse.netSocket.interfaces.NetDll.InterfaceHead_Acc;
import com.talranix.investnurse.netSocket.interfaces.NetDll.NetInterface;
import com.talranix.investnurse.track.utils.CachePool;
import com.talranix.investnurse.utils.InvestNurseUtils;
import com.talranix.investnurse.utils.SharePreHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import struct.JavaStruct;
import struct.StructException;

/**
 * Singleton that owns the SocketClient link and the handler list; its response parsers run inside
 * the receiveData call that delivered the frame.
 */
public class DllCall implements DllCallInterface {

	static {
		// Loads the native library behind UnCpsData and prepareMarketInfo; if it cannot be loaded
		// the class fails to initialise, so no instance exists without it.
		System.loadLibrary("lDynaCps");
	}

	/**
	 * Created lazily in getInstance and cleared by onDestroy, so the next getInstance after a
	 * destroy builds a fresh object bound to whatever SocketClient instance exists then.
	 */
	private static DllCall instance = null;
	/**
	 * Socket link used by sendNetAsk and checkAlive; onDestroy sets it to null, after which those
	 * two send nothing.
	 */
	private SocketClient client = SocketClient.getInstance();

	/**
	 * Receivers of parsed replies; the copy-on-write list lets sendMessage iterate while other
	 * threads add or remove handlers.
	 */
	private List<Handler> handlers = new CopyOnWriteArrayList<Handler>();

	/**
	 * Sequence number for market-info requests: typeMarketInfoAsk puts the current value in the
	 * header and then increments it, starting from 1.
	 */
	private int m_nExpandInfo = 1;
	/**
	 * Number of entries parsed by the latest typeMarketInfoRes; also decides whether the two
	 * market arrays must be reallocated.
	 */
	private int m_nMarketInfoNum = 0;
	/**
	 * Each parsed market entry re-packed to bytes with JavaStruct; this is the form the native
	 * calls take, together with an entry count.
	 */
	private byte[][] m_pMarketInfo;

	/**
	 * The same market entries as objects, cached under the key marketInfos.
	 */
	private NetInterface.SERVMARKETBASE[] m_pMarketInfos;

	private HashMap<String, String> extStrMap;

	/**
	 * Registers this object with the socket client so the client can hand received data back to
	 * it.
	 */
	private DllCall() {
		client.setDllCall(this);
	}

	/**
	 * Double-checked creation: the unlocked test skips the lock on the common path, and the second
	 * test inside the lock stops two threads that both saw null from building two instances.
	 */
	public static DllCall getInstance() {
		if (instance == null) {
			synchronized (DllCall.class) {
				if (instance == null) {
					instance = new DllCall();
				}
			}
		}
		return instance;
	}

	/**
	 * Destroys the socket client and drops both references; the handler list is not cleared.
	 */
	@Override
	public void onDestroy() {
		client.onDestroy();
		client = null;
		instance = null;
	}

	/**
	 * Returns the market entries, loading them from SharePreHelper on first use if no reply was
	 * parsed in this process; it stays null if nothing was ever stored.
	 */
	public NetInterface.SERVMARKETBASE[] getMarketBaseInfos() {
		if (m_pMarketInfos == null) {
			m_pMarketInfos = (NetInterface.SERVMARKETBASE[]) SharePreHelper.getObject("marketInfos");
		}
		return m_pMarketInfos;
	}

	/**
	 * Packed counterpart of getMarketBaseInfos, loaded from the key marketInfo; processServRes and
	 * prepareMarketInfo() read it through here.
	 */
	public byte[][] getMarketBaseInfo() {
		if (m_pMarketInfo == null) {
			m_pMarketInfo = (byte[][]) SharePreHelper.getObject("marketInfo");
		}
		return m_pMarketInfo;
	}

	/**
	 * Adds a handler unless it is null or already present (contains uses equals), so registering
	 * twice does not deliver every message twice.
	 */
	@Override
	public void setHandler(Handler handler) {
		if (handler != null && !handlers.contains(handler)) {
			handlers.add(handler);
		}
	}

	/**
	 * Removes the first entry identical to the given handler; null or unknown handlers leave the
	 * list unchanged.
	 */
	@Override
	public void removeHandler(Handler handler) {
		if (handler == null) {
			return;
		}
		for (int i = 0; i < handlers.size(); i++) {
			Handler item = handlers.get(i);
			if (item == handler) {
				handlers.remove(item);
				return;
			}
		}
	}

	/**
	 * Requests the type XML (command 0x80E9) with expand info 0, sending the CRC last stored under
	 * xml and type 0; sendNetAsk rejects the request unless the packed body comes to exactly 5
	 * bytes.
	 */
	@Override
	public void typeXmlAsk() {// 33001
		CMDHEAD cmdhead = new CMDHEAD();
		cmdhead.m_wCmdType = (short) 0x80E9;
		cmdhead.m_nExpandInfo = 0;
		cmdhead.m_wAttr = 0;
		NetInterface.TYPEXML_ASK sendData = new NetInterface.TYPEXML_ASK();
		sendData.m_crc = (short) SharePreHelper.getCrc("xml");
		sendData.m_type = 0;
		cmdhead.m_nLen = FormatTransfer.sizeOf(sendData);
		sendNetAsk(cmdhead, sendData);
	}

	/**
	 * Decodes a type-XML reply to text and stores it. When the attribute is anything but exactly
	 * 0x100, the body starts with a TYPEXML_RES head whose size comes from packing an empty
	 * instance, and only the bytes after it are text; with 0x100 the whole body is text. The text
	 * is read as GB2312 when isGB2312 accepts its first byte, otherwise with the platform default
	 * charset.
	 */
	@Override
	public void typeXmlRes(int recvLength, CMDHEAD pHead, byte[] data) {
		try {
			byte[] buf = data;
			if (pHead.m_wAttr != 0x100) {
				NetInterface.TYPEXML_RES recvData = new NetInterface.TYPEXML_RES();
				byte[] headBuf = JavaStruct.pack(recvData);
				System.arraycopy(data, 0, headBuf, 0, headBuf.length);
				JavaStruct.unpack(recvData, headBuf);
				recvData.m_crc = FormatTransfer.reverseShort(recvData.m_crc);
				// Text length is the declared body length minus the head, e.g. m_nLen 1000 with a
				// head that packs to 6 bytes leaves 994 bytes.
				buf = new byte[pHead.m_nLen - headBuf.length];
				System.arraycopy(data, headBuf.length, buf, 0, buf.length);
			}
			String content;
			if (isGB2312((char) buf[0])) {
				content = new String(buf, "gb2312");
			} else {
				content = new String(buf);
			}

			SharePreHelper.saveTypeXml(content);
			Log.i("cmdHead", content);
		} catch (StructException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Tells whether the character encodes to more than one byte in GB2312. Bytes 0 to 0x7F cast to
	 * char are ASCII, encode to one byte and give false; an unsupported charset also gives false.
	 */
	public static boolean isGB2312(char ch) {
		Character c = new Character(ch);
		String b = c.toString();
		try {
			byte[] bb = b.getBytes("gb2312");
			if (bb.length > 1) {
				return true;
			} else {
				return false;
			}
		} catch (UnsupportedEncodingException e) {
			return false;
		}
	}

	/**
	 * Requests the market list (0x80EA) with a 2-byte body and a fresh sequence number; for length
	 * 2, sendNetAsk puts a Short zero in place of the CRC argument before packing.
	 */
	@Override
	public void typeMarketInfoAsk() {// 33002
		CMDHEAD cmdhead = new CMDHEAD();
		cmdhead.m_wCmdType = (short) 0x80EA;
		cmdhead.m_nExpandInfo = m_nExpandInfo++;
		cmdhead.m_wAttr = 0;
		cmdhead.m_nLen = 2;
		sendNetAsk(cmdhead, SharePreHelper.getCrc("marketInfo"));
	}

	/**
	 * Parses the market list, caches it and primes the native decoder. Bodies under 16 bytes are
	 * ignored. The reply CRC is saved first, then entries are read one by one from byte 3 of the
	 * body until the declared count is reached or an entry cannot fit; any exception is printed
	 * and leaves the fields as far as parsing got.
	 */
	@Override
	public void typeMarketInfoRes(int recvLength, CMDHEAD pHead, byte[] data) {
		try {
			if (pHead.m_nLen >= 16) {
				NetInterface.SERVMARKETBASERES recvData = new NetInterface.SERVMARKETBASERES();
				byte[] headBuf = JavaStruct.pack(recvData);
				System.arraycopy(data, 0, headBuf, 0, headBuf.length);
				JavaStruct.unpack(recvData, headBuf);
				recvData.m_nCrc = FormatTransfer.reverseShort(recvData.m_nCrc);
				SharePreHelper.saveCrc("marketInfo", recvData.m_nCrc);
				// Arrays are reallocated only when the new count is larger than the previous one;
				// otherwise the existing arrays are reused and filled from index 0.
				if (m_nMarketInfoNum < recvData.m_nNum) {
					m_pMarketInfos = new NetInterface.SERVMARKETBASE[recvData.m_nNum];
					m_pMarketInfo = new byte[recvData.m_nNum][];
				}

				m_nMarketInfoNum = 0;
				int offset = 3;
				while (m_nMarketInfoNum < recvData.m_nNum) {
					// Stops before an entry whose fixed part cannot fit; e.g. with m_nLen 100, an
					// entry starting at offset 90 is not read because 90 + 13 > 100.
					if (offset + 13 > pHead.m_nLen) {
						break;
					}
					// nbase counts the bytes this entry uses: 2 market, 2 CRC, 2 attribute, 1
					// DynaBSNum and 1 open-time count, then the trade-time sections, so offset
					// moves by the entry's real size.
					int nbase = 0;
					NetInterface.SERVMARKETBASE pItem = new NetInterface.SERVMARKETBASE();
					byte[] tempBuf = new byte[2];
					System.arraycopy(data, offset + nbase, tempBuf, 0, 2);
					nbase += 2;
					pItem.m_wMarket = FormatTransfer.hBytesToShort(tempBuf);
					System.arraycopy(data, offset + nbase, tempBuf, 0, 2);
					nbase += 2;
					pItem.m_nCrc = FormatTransfer.hBytesToShort(tempBuf);
					System.arraycopy(data, offset + nbase, tempBuf, 0, 2);
					nbase += 2;
					pItem.m_nMarketAttr = FormatTransfer.hBytesToShort(tempBuf);
					tempBuf = new byte[1];
					System.arraycopy(data, offset + nbase, tempBuf, 0, 1);
					nbase += 1;
					pItem.m_nDynaBSNum = tempBuf[0];
					System.arraycopy(data, offset + nbase, tempBuf, 0, 1);
					nbase += 1;
					pItem.m_nNumOpenTime = tempBuf[0];
					// Each open-time section is a 1-byte count followed by that many TRADETIME
					// records; e.g. one section with 2 records adds 1 + 2 × the packed TRADETIME
					// size after the 8 fixed bytes.
					pItem.m_SecTradeTime = new NetInterface.SEC_TRADETIME[pItem.m_nNumOpenTime];
					for (int i = 0; i < pItem.m_nNumOpenTime; i++) {
						NetInterface.SEC_TRADETIME tradeTimeItem = new NetInterface.SEC_TRADETIME();
						tradeTimeItem.m_nNum = data[offset + nbase];
						nbase++;
						tradeTimeItem.m_TradeTime = new NetInterface.TRADETIME[tradeTimeItem.m_nNum];
						for (int j = 0; j < tradeTimeItem.m_nNum; j++) {
							NetInterface.TRADETIME tradeTime = new NetInterface.TRADETIME();
							byte[] tradeBuf = JavaStruct.pack(tradeTime);
							System.arraycopy(data, offset + nbase, tradeBuf, 0, tradeBuf.length);
							nbase += tradeBuf.length;
							JavaStruct.unpack(tradeTime, tradeBuf);
							tradeTime.m_wOpen = FormatTransfer.reverseShort(tradeTime.m_wOpen);
							tradeTime.m_wEnd = FormatTransfer.reverseShort(tradeTime.m_wEnd);
							tradeTimeItem.m_TradeTime[j] = tradeTime;
						}

						pItem.m_SecTradeTime[i] = tradeTimeItem;
					}
					// Both forms go in at the same index: packed bytes for the native calls and
					// the object for Java callers.
					m_pMarketInfo[m_nMarketInfoNum] = JavaStruct.pack(pItem);
					m_pMarketInfos[m_nMarketInfoNum] = pItem;
					m_nMarketInfoNum++;
					offset += nbase;
					if (offset > pHead.m_nLen) {
						break;
					}
				}

				// Persisted so getMarketBaseInfos, getMarketBaseInfo and prepareMarketInfo() can
				// rebuild state in a later process without a new reply.
				SharePreHelper.saveObject("marketInfos", m_pMarketInfos);
				SharePreHelper.saveObject("marketInfo", m_pMarketInfo);

				// Also writes the entries as JSON to a text file in external storage.
				InputStream is = new ByteArrayInputStream(JsonObjectUtil.getGson().toJson(m_pMarketInfos).getBytes());

				FileUtil.write2SDFromInput(FileUtil.getExternalStorePath(), "test_CoolPad_zip.txt", is);

				// The count passed is the number of entries actually parsed, which is below m_nNum
				// if the body ran short.
				prepareMarketInfo(m_pMarketInfo, m_nMarketInfoNum);
			}
		} catch (StructException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Re-primes the native decoder from stored market info; getMarketBaseInfo() is evaluated
	 * before m_pMarketInfo.length, so the field is loaded from storage first, and some market info
	 * must have been stored at some point.
	 */
	public void prepareMarketInfo() {
		prepareMarketInfo(getMarketBaseInfo(), m_pMarketInfo.length);
	}

	@Override
	public void typeCodeTableAsk() {

	}

	@Override
	public void typeCodeTableMarketAsk() {

	}

	@Override
	public void typeCodeTableRes(int recvLength, CMDHEAD pHead, byte[] data) {

	}

	@Override
	public void typeDynaAsk() {

	}

	@Override
	public void typeDynaRes(int recvLength, CMDHEAD pHead, byte[] data) {

	}

	/**
	 * Requests ZS data (0x80ED) with attribute 0x07. The parameter m_nExpandInfo shadows the field
	 * of the same name, so the caller's value, not the market-info counter, tags the request and
	 * later keys the reply. label is length-prefixed: label[0] is the byte count and the code
	 * starts at index 1; sendNetAsk rejects labels of 32 bytes or more and any length other than 7
	 * plus the label size.
	 */
	@Override
	public void typeZsAsk(byte nDay, short pos, short market, byte[] label, short m_nExpandInfo) {// 33005
		InterfaceHead.CMDHEAD cmdhead = new InterfaceHead.CMDHEAD();
		cmdhead.m_nExpandInfo = m_nExpandInfo;
		cmdhead.m_wAttr = 0;
		cmdhead.m_wCmdType = (short) 0x80ED;
		NetInterface.ZS_ASK zsAsk = new NetInterface.ZS_ASK();
		zsAsk.m_nAttr = 0x07;
		zsAsk.m_nDay = nDay;
		zsAsk.m_nPos = FormatTransfer.reverseShort(pos);
		zsAsk.m_wMarket = FormatTransfer.reverseShort(market);
		if (label != null) {
			zsAsk.m_szLabelLen = label[0];
			zsAsk.m_szLabel = new byte[zsAsk.m_szLabelLen];
			System.arraycopy(label, 1, zsAsk.m_szLabel, 0, zsAsk.m_szLabelLen);
		}
		cmdhead.m_nLen = FormatTransfer.sizeOf(zsAsk);
		sendNetAsk(cmdhead, zsAsk);
	}

	@Override
	public void typeIndexLeadAsk(byte nDay, short market, byte[] label) {
	}

	/**
	 * Parses a ZS reply: a 10-byte ZS_RES head, then 16-byte MIN_ZS records. Results go through
	 * the int overload of sendMessage under m_nExpandInfo, so handlers see the value the caller
	 * gave typeZsAsk; bodies of 10 bytes or less send nothing.
	 */
	@Override
	public void typeZsRes(int recvLength, CMDHEAD pHead, byte[] data) {
		try {
			int offset = 0;
			if (pHead.m_nLen > 10) {
				// 头10
				NetInterface.ZS_RES zsRes = new NetInterface.ZS_RES();
				JavaStruct.unpack(zsRes, data);
				offset += 10;
				zsRes.m_time = FormatTransfer.reverseInt(zsRes.m_time);
				zsRes.m_nPos = FormatTransfer.reverseShort(zsRes.m_nPos);
				zsRes.m_nNum = FormatTransfer.reverseShort(zsRes.m_nNum);
				// The part after the head must be an exact multiple of 16 and match the head's
				// count; e.g. m_nLen 42 gives (42 - 10) / 16 = 2 with no remainder, accepted only
				// if m_nNum is 2, else null is sent under the same key.
				int num = (pHead.m_nLen - 10) / 16;
				if ((pHead.m_nLen - 10) % 16 > 0 || num != zsRes.m_nNum) {
					sendMessage(pHead.m_nExpandInfo, null);
					return;
				}
				ZSMode zsdata = new ZSMode();
				zsdata.setZsRes(zsRes);
				List<NetInterface.MIN_ZS> listZS = new ArrayList<>();
				for (int i = 0; i < num; i++) {
					NetInterface.MIN_ZS min_zes = new NetInterface.MIN_ZS();
					byte[] head = JavaStruct.pack(min_zes);
					System.arraycopy(data, offset, head, 0, head.length);
					JavaStruct.unpack(min_zes, head);
					offset += head.length;
					// 一个16
					min_zes.m_dwOpenInterest = FormatTransfer.reverseInt(min_zes.m_dwOpenInterest);
					min_zes.m_dwPrice = FormatTransfer.reverseInt(min_zes.m_dwPrice);
					min_zes.m_mAmount = FormatTransfer.reverseInt(min_zes.m_mAmount);
					min_zes.m_mVolume = FormatTransfer.reverseInt(min_zes.m_mVolume);
					// Amount and volume are scale-coded; getMWord expands them into the long
					// fields while the raw ints stay alongside.
					min_zes.lAmount = getMWord(min_zes.m_mAmount);
					min_zes.lVolume = getMWord(min_zes.m_mVolume);
					listZS.add(min_zes);

				}
				zsdata.setMinZses(listZS);
				sendMessage(pHead.m_nExpandInfo, zsdata);
			}
		} catch (StructException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void MktStkBlkAsk() {

	}

	@Override
	public void MktStkBlkRes(int recvLength, CMDHEAD pHead, byte[] data) {

	}

	/**
	 * Requests K-line data (0x80EE) with expand info 0; label must be non-null and length-prefixed
	 * as in typeZsAsk, and the reply arrives keyed by command type only.
	 */
	@Override
	public void typeKLineAsk(byte type, int time, int num, short market, byte[] label) {// 33006
		InterfaceHead.CMDHEAD cmdhead = new InterfaceHead.CMDHEAD();
		cmdhead.m_wCmdType = (short) 0x80EE;
		cmdhead.m_wAttr = 0;
		cmdhead.m_nExpandInfo = 0;
		NetInterface.KLINE_ASK klineAsk = new NetInterface.KLINE_ASK();
		klineAsk.m_nType = type;
		klineAsk.m_wMarket = FormatTransfer.reverseShort(market);
		klineAsk.m_time = FormatTransfer.reverseInt(time);
		klineAsk.m_nNum = FormatTransfer.reverseInt(num);
		klineAsk.m_szLabelLen = label[0];
		klineAsk.m_szLabel = new byte[label[0]];
		System.arraycopy(label, 1, klineAsk.m_szLabel, 0, klineAsk.m_szLabelLen);
		cmdhead.m_nLen = FormatTransfer.sizeOf(klineAsk);
		sendNetAsk(cmdhead, klineAsk);
	}

	/**
	 * Parses a K-line reply: a 3-byte KLINE_RES head then 36-byte KLINE records, e.g. m_nLen 75
	 * gives (75 - 3) / 36 = 2. A remainder or count mismatch sends null under the command type,
	 * which arrives as what 33006 because the short overload masks 0x80EE to 16 bits; bodies of 3
	 * bytes or less send nothing.
	 */
	@Override
	public void typeKLineRes(int recvLength, CMDHEAD pHead, byte[] data) {// 33006
		try {
			if (pHead.m_nLen > 3) {

				int offset = 0;
				NetInterface.KLINE_RES kLineres = new NetInterface.KLINE_RES();
				JavaStruct.unpack(kLineres, data);
				kLineres.m_nNum = FormatTransfer.reverseShort(kLineres.m_nNum);
				offset += 3;

				int num = (pHead.m_nLen - 3) / 36;
				if ((pHead.m_nLen - 3) % 36 > 0 || num != kLineres.m_nNum) {
					sendMessage(pHead.m_wCmdType, null);
					return;
				}
				KLineMode kLinedata = new KLineMode();
				kLinedata.setKlineRes(kLineres);
				List<NetInterface.KLINE> listLine = new ArrayList<>();
				for (int i = 0; i < num; i++) {
					NetInterface.KLINE pKData = new NetInterface.KLINE();
					byte[] data1 = JavaStruct.pack(pKData);
					System.arraycopy(data, offset, data1, 0, data1.length);
					JavaStruct.unpack(pKData, data1);
					pKData.m_dwClose = FormatTransfer.reverseInt(pKData.m_dwClose);
					pKData.m_dwHigh = FormatTransfer.reverseInt(pKData.m_dwHigh);
					pKData.m_dwLow = FormatTransfer.reverseInt(pKData.m_dwLow);
					pKData.m_dwOpen = FormatTransfer.reverseInt(pKData.m_dwOpen);
					pKData.m_dwOpenInterest = FormatTransfer.reverseInt(pKData.m_dwOpenInterest);
					pKData.m_dwSettlePrice = FormatTransfer.reverseInt(pKData.m_dwSettlePrice);
					pKData.m_mAmount = FormatTransfer.reverseInt(pKData.m_mAmount);
					pKData.m_mVolume = FormatTransfer.reverseInt(pKData.m_mVolume);
					pKData.m_time = FormatTransfer.reverseInt(pKData.m_time);
					pKData.lAmount = getMWord(pKData.m_mAmount);
					pKData.lVolume = getMWord(pKData.m_mVolume);
					offset += data1.length;
					listLine.add(pKData);
				}
				kLinedata.setKlines(listLine);
				sendMessage(pHead.m_wCmdType, kLinedata);
			}
		} catch (StructException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requests CJMX records (0x80EF) from position pos for num entries with expand info 0, using
	 * the same length-prefixed label as the other label requests.
	 */
	@Override
	public void typeCjmxAsk(int pos, int num, short market, byte[] label) {// 33007
		InterfaceHead.CMDHEAD cmdhead = new InterfaceHead.CMDHEAD();
		cmdhead.m_wCmdType = (short) 0x80EF;
		cmdhead.m_wAttr = 0;
		cmdhead.m_nExpandInfo = 0;
		NetInterface.CJMX_ASK klineAsk = new NetInterface.CJMX_ASK();
		klineAsk.m_pos = FormatTransfer.reverseInt(pos);
		klineAsk.m_wMarket = FormatTransfer.reverseShort(market);
		klineAsk.m_nNum = FormatTransfer.reverseInt(num);
		klineAsk.m_szLabelLen = label[0];
		klineAsk.m_szLabel = new byte[label[0]];
		System.arraycopy(label, 1, klineAsk.m_szLabel, 0, klineAsk.m_szLabelLen);
		cmdhead.m_nLen = FormatTransfer.sizeOf(klineAsk);
		sendNetAsk(cmdhead, klineAsk);
	}

	/**
	 * Parses a CJMX reply: a 6-byte CJMX_RES head, then 16-byte records, e.g. m_nLen 38 gives 2. A
	 * remainder or a count different from m_nNum sends null under the command type; bodies of 6
	 * bytes or less send nothing.
	 */
	@Override
	public void typeCjmxRes(int recvLength, CMDHEAD pHead, byte[] data) {
		try {
			int offset = 0;
			if (pHead.m_nLen > 6) {
				// 头6
				NetInterface.CJMX_RES cjmx_res = new NetInterface.CJMX_RES();
				JavaStruct.unpack(cjmx_res, data);
				cjmx_res.m_nNum = FormatTransfer.reverseShort(cjmx_res.m_nNum);
				cjmx_res.m_pos = FormatTransfer.reverseInt(cjmx_res.m_pos);
				offset += 6;
				int num = (pHead.m_nLen - 6) / 16;
				if ((pHead.m_nLen - 6) % 16 > 0 || num != cjmx_res.m_nNum) {
					sendMessage(pHead.m_wCmdType, null);
					return;
				}
				CJMXModel cjmxModel = new CJMXModel();
				cjmxModel.setCJMXRes(cjmx_res);
				List<NetInterface.CJMX> cjmxList = new ArrayList<>();
				for (int i = 0; i < num; i++) {
					NetInterface.CJMX cjmxData = new NetInterface.CJMX();
					byte[] data1 = JavaStruct.pack(cjmxData);
					System.arraycopy(data, offset, data1, 0, data1.length);
					JavaStruct.unpack(cjmxData, data1);
					// 16
					cjmxData.m_time = FormatTransfer.reverseInt(cjmxData.m_time);
					cjmxData.m_dwOpenInterest = FormatTransfer.reverseInt(cjmxData.m_dwOpenInterest);
					cjmxData.m_dwPrice = FormatTransfer.reverseInt(cjmxData.m_dwPrice);
					cjmxData.m_mVolume = FormatTransfer.reverseInt(cjmxData.m_mVolume);
					offset += data1.length;
					cjmxList.add(cjmxData);
				}
				cjmxModel.setCjmxList(cjmxList);
				sendMessage(pHead.m_wCmdType, cjmxModel);
			}
		} catch (StructException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requests one page of a type list (0x80F0): gid selects the list, startPos and itemNum the
	 * page, desc the order; field mask 0x07EF and sort field 4 are fixed. seqId goes into the
	 * header, and typeTypeListRes answers under (short) seqId masked back to 16 bits, so a seqId
	 * above 65535 changes, e.g. 70000 arrives as 4464.
	 */
	@Override
	public void typeTypeListAsk(int gid, byte desc, short startPos, byte itemNum, int seqId) {// 33008
		InterfaceHead.CMDHEAD cmdhead = new InterfaceHead.CMDHEAD();
		cmdhead.m_wCmdType = (short) 0x80F0;
		cmdhead.m_nExpandInfo = seqId;
		cmdhead.m_wAttr = 0;
		NetInterface.TYPELIST_ASK typelistAsk = new NetInterface.TYPELIST_ASK();
		typelistAsk.m_nTypeId = FormatTransfer.reverseInt(gid);
		typelistAsk.m_nPos = FormatTransfer.reverseShort(startPos);
		typelistAsk.m_nNum = itemNum;
		typelistAsk.m_nAttr = FormatTransfer.reverseShort((short) 0x07EF);
		typelistAsk.m_nDesc = desc;
		typelistAsk.m_nSortField = 0x04;

		cmdhead.m_nLen = FormatTransfer.sizeOf(typelistAsk);
		sendNetAsk(cmdhead, typelistAsk);
	}

	/**
	 * Parses type-list pages for both 0x80F0 and 0x80FB. After an 11-byte head, bit 0x20 of the
	 * head's attribute picks the row layout: with it, a 2-byte market, a SEC_STATIC and a
	 * SEC_DYNA; without it, a 4-byte SEC_ID and a SEC_DYNA. The DynaDataRes with total, position
	 * and count goes out under the expand info cast to short; short or malformed bodies send null
	 * there.
	 */
	@Override
	public void typeTypeListRes(int recvLength, CMDHEAD pHead, byte[] data) {
		try {
			if (pHead.m_nLen > 11) {
				int offset = 0;
				int step = 0;
				NetInterface.TYPELIST_RES typelistres = new NetInterface.TYPELIST_RES();
				JavaStruct.unpack(typelistres, data);
				offset += 11;
				typelistres.m_nAttr = FormatTransfer.reverseShort(typelistres.m_nAttr);
				typelistres.m_nTotal = FormatTransfer.reverseShort(typelistres.m_nTotal);
				typelistres.m_nUp = FormatTransfer.reverseShort(typelistres.m_nUp);
				typelistres.m_nDown = FormatTransfer.reverseShort(typelistres.m_nDown);
				typelistres.m_nPos = FormatTransfer.reverseShort(typelistres.m_nPos);
				if ((typelistres.m_nAttr & 0x20) > 0) {
					step = NetInterface.sizeOfSecStatic + 2 + NetInterface.sizeOfSecDyna;
				} else {
					step = 4 + NetInterface.sizeOfSecDyna;
				}

				// step comes from the NetInterface size constants while the loops advance by
				// packed struct sizes, so both must agree for offsets to line up; e.g. a 3-row
				// page needs m_nLen exactly 11 + 3 × step.
				int num = (pHead.m_nLen - 11) / step;
				if ((pHead.m_nLen - 11) % step > 0 || num != typelistres.m_nNum) {
					sendMessage((short) pHead.m_nExpandInfo, null);
					return;
				}

				List<DynaData> secDynas = new ArrayList<DynaData>();
				if ((typelistres.m_nAttr & 0x20) > 0) {
					for (int i = 0; i < num; i++) {
						byte[] market = new byte[2];
						System.arraycopy(data, offset, market, 0, market.length);
						offset += market.length;

						NetInterface.SEC_STATIC secStatic = new NetInterface.SEC_STATIC();
						byte[] bytes = JavaStruct.pack(secStatic);
						System.arraycopy(data, offset, bytes, 0, bytes.length);
						JavaStruct.unpack(secStatic, bytes);
						reservolSecStatic(secStatic);
						offset += bytes.length;
						NetInterface.SEC_DYNA secDyna = new NetInterface.SEC_DYNA();
						bytes = JavaStruct.pack(secDyna);
						System.arraycopy(data, offset, bytes, 0, bytes.length);
						JavaStruct.unpack(secDyna, bytes);
						reservolDyna(secDyna);
						offset += bytes.length;
						DynaData secData = new DynaData();
						// In this layout the market comes from the row's own 2 bytes through
						// lBytesToShort, not from the static record.
						secData.setMarket(FormatTransfer.lBytesToShort(market));
						secData.setSecSatic(secStatic);
						secData.setSecDyna(secDyna);
						secDynas.add(secData);
					}
				} else {
					for (int i = 0; i < num; i++) {
						InterfaceHead.SEC_ID secid = new InterfaceHead.SEC_ID();
						byte[] bytes = JavaStruct.pack(secid);
						System.arraycopy(data, offset, bytes, 0, bytes.length);
						offset += bytes.length;
						JavaStruct.unpack(secid, bytes);
						secid.m_nId = FormatTransfer.reverseShort(secid.m_nId);
						secid.m_wMarket = FormatTransfer.reverseShort(secid.m_wMarket);
						NetInterface.SEC_DYNA secDyna = new NetInterface.SEC_DYNA();
						bytes = JavaStruct.pack(secDyna);
						System.arraycopy(data, offset, bytes, 0, bytes.length);
						JavaStruct.unpack(secDyna, bytes);
						reservolDyna(secDyna);
						offset += bytes.length;
						DynaData secData = new DynaData();
						secData.setMarket(secid.m_wMarket);
						secData.setSecDyna(secDyna);
						secDynas.add(secData);
					}
				}
				DynaDataRes dynaDataRes = new DynaDataRes();
				dynaDataRes.setTotal(typelistres.m_nTotal);
				dynaDataRes.setPos(typelistres.m_nPos);
				dynaDataRes.setNum(typelistres.m_nNum);
				dynaDataRes.setObjects(secDynas);
				sendMessage((short) pHead.m_nExpandInfo, dynaDataRes);
			} else {
				sendMessage((short) pHead.m_nExpandInfo, null);
			}
		} catch (StructException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void typeLabelTypeListAsk() {
	}

	@Override
	public void typeLabelTypeListRes(int recvLength, CMDHEAD pHead, byte[] data) {
	}

	/**
	 * Requests quotes for a list of codes (0x80F1); wMarket and szCode are parallel and szCode
	 * needs at least as many entries. bPush true sets header attribute 0x04. The count is sent as
	 * one byte, so more than 127 codes turns negative.
	 */
	@Override
	public void typeInterestAsk(boolean bPush, short[] wMarket, String[] szCode, int seqId) {// 33009
		int offset = 0;
		int num = wMarket.length;
		InterfaceHead.CMDHEAD cmdhead = new InterfaceHead.CMDHEAD();
		cmdhead.m_wCmdType = (short) 0x80F1;
		cmdhead.m_nExpandInfo = seqId;
		if (bPush) {
			cmdhead.m_wAttr = 0x04;
		} else {
			cmdhead.m_wAttr = 0;
		}
		NetInterface.INTEREST_ASK interestAsk = new NetInterface.INTEREST_ASK();
		interestAsk.m_nAttr = FormatTransfer.reverseShort((short) 0x07EF);
		interestAsk.m_nNum = (byte) num;
		// Slot 0 holds the INTEREST_ASK head and slots 1 to num the labels; sendNetAsk packs them
		// in that order.
		Object[] obj = new Object[num + 1];
		obj[0] = interestAsk;
		InterfaceHead.SEC_LABEL secLabel = null;
		for (int i = 0; i < num; i++) {
			secLabel = new InterfaceHead.SEC_LABEL();
			secLabel.m_wMarket = FormatTransfer.reverseShort(wMarket[i]);
			secLabel.m_szLablel = szCode[i].getBytes();
			secLabel.num = (byte) secLabel.m_szLablel.length;
			obj[i + 1] = secLabel;
			offset += FormatTransfer.sizeOf(secLabel);
		}
		// Length is the labels' packed sizes plus 3 bytes for the head; a SEC_LABEL packs to its
		// code size plus 3 (as the 0x80F7 check in sendNetAsk requires), so two 6-byte codes give
		// 3 + 9 + 9 = 21.
		cmdhead.m_nLen = offset + 3;
		sendNetAsk(cmdhead, obj);
	}

	/**
	 * Parses a quote reply into a SparseArray keyed by the signed byte that precedes each row. Bit
	 * 0x20 of the head's attribute adds a SEC_STATIC before every SEC_DYNA. The array goes out
	 * under the header's expand info; a body of 3 bytes or less sends null there, while a size
	 * mismatch sends null under the command type.
	 */
	@Override
	public void typeInterestRes(int recvLength, CMDHEAD pHead, byte[] data) {
		try {
			if (pHead.m_nLen > 3) {
				int offset = 0;
				int nBase = 3;
				NetInterface.INTEREST_RES res = new NetInterface.INTEREST_RES();
				JavaStruct.unpack(res, data);
				offset += 3;
				res.m_nAttr = FormatTransfer.reverseShort(res.m_nAttr);
				if ((res.m_nAttr & 0x20) != 0) {
					nBase = 1 + NetInterface.sizeOfSecStatic + NetInterface.sizeOfSecDyna;// SEC_STATIC
				} else {
					nBase = 1 + NetInterface.sizeOfSecDyna;
				}
				int num = (pHead.m_nLen - 3) / nBase;
				if ((pHead.m_nLen - 3) % nBase > 0 || num != res.m_nNum) {
					sendMessage(pHead.m_wCmdType, null);
					return;
				}

				SparseArray<DynaData> secDynas = new SparseArray<DynaData>();
				if ((res.m_nAttr & 0x20) != 0) {
					for (int i = 0; i < num; i++) {
						int index = data[offset];
						offset++;
						NetInterface.SEC_STATIC secStatic = new NetInterface.SEC_STATIC();
						byte[] bytes = JavaStruct.pack(secStatic);
						System.arraycopy(data, offset, bytes, 0, bytes.length);
						JavaStruct.unpack(secStatic, bytes);
						reservolSecStatic(secStatic);
						offset += bytes.length;
						NetInterface.SEC_DYNA secDyna = new NetInterface.SEC_DYNA();
						bytes = JavaStruct.pack(secDyna);
						System.arraycopy(data, offset, bytes, 0, bytes.length);
						JavaStruct.unpack(secDyna, bytes);
						reservolDyna(secDyna);
						offset += bytes.length;
						DynaData secData = new DynaData();
						secData.setSecSatic(secStatic);
						secData.setSecDyna(secDyna);
						secDynas.put(index, secData);
					}
				} else {
					for (int i = 0; i < num; i++) {
						int index = data[offset];
						offset++;
						NetInterface.SEC_DYNA secDyna = new NetInterface.SEC_DYNA();
						byte[] bytes = JavaStruct.pack(secDyna);
						System.arraycopy(data, offset, bytes, 0, bytes.length);
						JavaStruct.unpack(secDyna, bytes);
						reservolDyna(secDyna);
						offset += bytes.length;
						DynaData secData = new DynaData();
						secData.setSecDyna(secDyna);
						secDynas.put(index, secData);
					}
				}
				sendMessage(pHead.m_nExpandInfo, secDynas);
			} else {
				sendMessage(pHead.m_nExpandInfo, null);
			}
		} catch (StructException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void typeInitialRes(int recvLength, CMDHEAD pHead, byte[] data) {

	}

	/**
	 * Requests a named file (0x80F5) with the CRC stored under the seqId text, which typeFileRes
	 * saves from the previous reply with that seqId. The name is prefixed by its length in one
	 * byte, and sendNetAsk requires the body length to equal that byte plus 9, e.g. a 10-character
	 * name needs 19.
	 */
	@Override
	public void typeFileAsk(String szFileName, int seqId) {// 33013
		InterfaceHead.CMDHEAD head = new InterfaceHead.CMDHEAD();
		head.m_wCmdType = (short) 0x80F5;
		head.m_nExpandInfo = seqId;
		head.m_wAttr = 0;
		NetInterface.FILEINFO_ASK typeFileData = new NetInterface.FILEINFO_ASK();
		typeFileData.m_nCrc = SharePreHelper.getCrc(String.valueOf(seqId));
		typeFileData.m_nVer = 0;
		// The buffer is sized by character count and filled with that many bytes of getBytes(), so
		// names must encode one byte per character.
		byte[] temp = new byte[szFileName.length() + 1];
		temp[0] = (byte) szFileName.length();
		System.arraycopy(szFileName.getBytes(), 0, temp, 1, szFileName.length());
		typeFileData.m_szFileName = temp;
		head.m_nLen = FormatTransfer.sizeOf(typeFileData);
		sendNetAsk(head, typeFileData);
	}

	/**
	 * Decodes a file reply to text. Unless the attribute is exactly 0x100, the body is a
	 * FILEINFO_RES whose data takes all but the first 8 bytes, and its CRC is saved under the
	 * expand info for the next typeFileAsk with that seqId. Text uses the same GB2312 test as
	 * typeXmlRes; the file whose seqId equals Consts.FILE_CLASS is also stored as the type XML,
	 * and each decoded file goes out under its expand info.
	 */
	@Override
	public void typeFileRes(int recvLength, CMDHEAD pHead, byte[] data) {
		try {
			if (pHead.m_nLen > 0) {
				byte[] buf = data;
				if (pHead.m_wAttr != 0x100) {
					NetInterface.FILEINFO_RES fileInfo = new NetInterface.FILEINFO_RES();
					fileInfo.m_pData = new byte[data.length - 8];
					JavaStruct.unpack(fileInfo, data);
					fileInfo.m_nCrc = FormatTransfer.reverseInt(fileInfo.m_nCrc);
					buf = fileInfo.m_pData;
					SharePreHelper.saveCrc(String.valueOf(pHead.m_nExpandInfo), fileInfo.m_nCrc);
				}

				String content;
				if (isGB2312((char) buf[0])) {
					content = new String(buf, "gb2312");
				} else {
					content = new String(buf);
				}

				if (pHead.m_nExpandInfo == Consts.FILE_CLASS) {
					SharePreHelper.saveTypeXml(content);
				}
				sendMessage(pHead.m_nExpandInfo, content);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (StructException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void typeMkFinanceAsk() {

	}

	@Override
	public void typeMkFinanceRes(int recvLength, CMDHEAD pHead, byte[] data) {

	}

	@Override
	public void typeMkPowerAsk() {

	}

	@Override
	public void typeMkPowerRes(int recvLength, CMDHEAD pHead, byte[] data) {

	}

	@Override
	public void typeBlkSubClassAsk() {

	}

	@Override
	public void typeBlkSubClassRes(int recvLength, CMDHEAD pHead, byte[] data) {
	}

	/**
	 * Requests a sub-class list (0x80FB) for the type id and label, with field mask 0x07FF and
	 * sort field 4; the reply is parsed by typeTypeListRes. Length is 12 fixed bytes plus the
	 * label, e.g. a 6-character label gives 18; the label length is taken from the character
	 * count, which matches the byte count only for single-byte text.
	 */
	@Override
	public void typeBlkSubClassListAsk(int id, String szLabel, byte desc, short pos, byte num, short expandInfos) {// 33019

		InterfaceHead.CMDHEAD cmdhead = new InterfaceHead.CMDHEAD();
		cmdhead.m_wCmdType = (short) 0x80FB;
		cmdhead.m_wAttr = 0;
		cmdhead.m_nExpandInfo = expandInfos;
		NetInterface.BLKSTKLISTLABEL_ASK subAsk = new NetInterface.BLKSTKLISTLABEL_ASK();
		subAsk.m_nTypeId = FormatTransfer.reverseInt(id);
		subAsk.m_nPos = FormatTransfer.reverseShort(pos);
		subAsk.m_nDesc = desc;
		subAsk.m_nAttr = FormatTransfer.reverseShort((short) 0x07FF);
		subAsk.m_nNum = num;
		subAsk.m_nSortField = 0x04;
		subAsk.m_szLabelLen = (byte) szLabel.length();
		subAsk.m_szLabel = szLabel.getBytes();

		cmdhead.m_nLen = subAsk.m_szLabelLen + 12;
		sendNetAsk(cmdhead, subAsk);
	}

	@Override
	public void typeBlkSubClassListRes(int recvLength, CMDHEAD pHead, byte[] data) {
	}

	@Override
	public void typeStkBlankAsk() {

	}

	@Override
	public void typeStkBlankRes(int recvLength, CMDHEAD pHead, byte[] data) {

	}

	@Override
	public void ShortNoticeAsk() {

	}

	@Override
	public void ShortNoticeRes(int recvLength, CMDHEAD pHead, byte[] data) {

	}

	@Override
	public void IndexOfferUpAsk() {

	}

	@Override
	public void IndexOfferUpRes(int recvLength, CMDHEAD pHead, byte[] data) {

	}

	@Override
	public void typeStkHisDayStatAsk() {

	}

	@Override
	public void typeStkHisDayStatRes(int recvLength, CMDHEAD pHead, byte[] data) {

	}

	@Override
	public void typeStkHisInfoMineAsk() {

	}

	@Override
	public void typeStkCurInfoMineAsk() {

	}

	@Override
	public void typeStkInfoMineRes(int recvLength, CMDHEAD pHead, byte[] data) {

	}

	@Override
	public void typeMulDayStatAsk() {

	}

	@Override
	public void typeMulDayStatRes(int recvLength, CMDHEAD pHead, byte[] data) {

	}

	/**
	 * Searches by keyword (0x810D, mode 0xB0). The trimmed keyword is length-prefixed: under 128
	 * bytes the prefix is one byte, e.g. 5 bytes send 0x05 and then the bytes; from 128 bytes on
	 * the prefix is four bytes from toLH with 0x80 ORed into the last of them.
	 */
	@Override
	public void typeQueryStockAsk(String str) {// 33037
		InterfaceHead.CMDHEAD cmdhead = new InterfaceHead.CMDHEAD();
		cmdhead.m_wCmdType = (short) 0x810D;
		cmdhead.m_wAttr = 0;
		cmdhead.m_nExpandInfo = 0;

		NetInterface.QUERYSTK_ASK askQuid = new NetInterface.QUERYSTK_ASK();
		askQuid.m_nMode = (byte) 0xB0;

		byte[] szCode = str.trim().getBytes();
		byte len = 1;
		if (szCode.length >= 128) {
			len = 4;
		}

		int keylen = szCode.length;
		askQuid.m_szLabel = new byte[keylen + len];
		if (keylen >= 128) {
			byte[] temp = FormatTransfer.toLH(keylen);
			temp[3] |= 0x80;
			System.arraycopy(temp, 0, askQuid.m_szLabel, 0, 4);
			System.arraycopy(szCode, 0, askQuid.m_szLabel, 4, keylen);
		} else {
			askQuid.m_szLabel[0] = (byte) keylen;
			System.arraycopy(szCode, 0, askQuid.m_szLabel, 1, keylen);
		}
		cmdhead.m_nLen = FormatTransfer.sizeOf(askQuid);
		sendNetAsk(cmdhead, askQuid);

	}

	/**
	 * Parses a variable-length list of search hits. Each record is a 13-byte fixed head, a label
	 * of m_strLabelLen bytes, a 1-byte name length kept in m_strUtf8Name[0] and that many name
	 * bytes stored from index 1. Every read is checked with hasBytes; a truncated or oversized
	 * record ends the list without error, and the records read so far are still sent under the
	 * command type.
	 */
	@Override
	public void typeQueryStockRes(int recvLength, CMDHEAD pHead, byte[] data) {
		try {
			if (pHead.m_nLen > 13) {
				int offset = 0;
				List<NetInterface.SEC_QUERYSTATIC> contents = new ArrayList<>();
				while (true) {
					int packetSize = 0;
					NetInterface.SEC_QUERYSTATIC secQuery = new NetInterface.SEC_QUERYSTATIC();
					byte[] headBuf = JavaStruct.pack(secQuery);
					if (!hasBytes(data, offset, headBuf.length)) {
						break;
					}
					System.arraycopy(data, offset, headBuf, 0, headBuf.length);
					JavaStruct.unpack(secQuery, headBuf);
					// 固定头部13字节
					offset += 13;
					packetSize += 13;
					// One check covers the label and the name-length byte that follows it.
					if (!hasBytes(data, offset, secQuery.m_strLabelLen + 1)) {
						break;
					}
					secQuery.m_strLabel = new byte[secQuery.m_strLabelLen];
					System.arraycopy(data, offset, secQuery.m_strLabel, 0, secQuery.m_strLabelLen);
					offset += secQuery.m_strLabelLen;
					packetSize += secQuery.m_strLabelLen;
					secQuery.m_strUtf8Name[0] = data[offset];
					offset++;
					packetSize += 1;
					// The name must fit in m_strUtf8Name after its length byte; a length equal to
					// or above the array size ends parsing.
					if (secQuery.m_strUtf8Name[0] >= secQuery.m_strUtf8Name.length
							|| !hasBytes(data, offset, secQuery.m_strUtf8Name[0])) {
						break;
					}
					System.arraycopy(data, offset, secQuery.m_strUtf8Name, 1, secQuery.m_strUtf8Name[0]);
					offset += secQuery.m_strUtf8Name[0];
					packetSize += secQuery.m_strUtf8Name[0];
					secQuery.m_wMarket = FormatTransfer.reverseShort(secQuery.m_wMarket);
					secQuery.m_dwLastClose = FormatTransfer.reverseInt(secQuery.m_dwLastClose);
					secQuery.m_dwNew = FormatTransfer.reverseInt(secQuery.m_dwNew);
					// pHead.m_nLen shrinks by each record and is the loop bound, e.g. 50 minus a
					// 32-byte record (13 + 6 label + 1 + 12 name) leaves 18, so another record is
					// tried; at 13 or below parsing stops. The caller's header object is changed
					// by this.
					pHead.m_nLen -= packetSize;
					contents.add(secQuery);
					if (pHead.m_nLen <= 13) {
						break;
					}
				}
				sendMessage(pHead.m_wCmdType, contents);
			} else {
				sendMessage(pHead.m_wCmdType, null);
			}
		} catch (StructException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requests the server address list (0x810F), sending terminal 1, the stored MOBILEINFO CRC and
	 * the app version code.
	 */
	@Override
	public void typeMobileInfoAsk() {// 33039
		InterfaceHead.CMDHEAD cmdhead = new InterfaceHead.CMDHEAD();
		cmdhead.m_wCmdType = (short) 0x810F;
		cmdhead.m_wAttr = 0;
		cmdhead.m_nExpandInfo = 0;
		NetInterface.MOBILEINFO_ASK askind = new NetInterface.MOBILEINFO_ASK();
		askind.m_nTeminal = FormatTransfer.reverseInt(1);
		askind.m_nAddrCrc = FormatTransfer.reverseShort((short) SharePreHelper.getCrc("MOBILEINFO"));
		askind.m_nVer = FormatTransfer.reverseInt(SystemUtils.getMyVersionCode());
		cmdhead.m_nLen = FormatTransfer.sizeOf(askind);
		sendNetAsk(cmdhead, askind);
	}

	/**
	 * Parses the address list: a 3-byte head, then 34-byte HQSERVADDR records, e.g. m_nLen 71
	 * gives 2; fewer than 34 bytes after the head returns quietly. The first address and IP type
	 * are compared with the reply stored earlier: a difference reconnects the client to the new
	 * first address and port and stores the new reply, and the first reply ever is only stored. No
	 * handler message is sent.
	 */
	@Override
	public void typeMobileinfoRes(int recvLength, CMDHEAD pHead, byte[] data) {
		try {
			if (pHead.m_nLen > 3) {
				int num = (pHead.m_nLen - 3) / 34;
				if (num == 0) {
					return;
				}
				int offset = 0;
				NetInterface.MOBILEINFO_RES mobileInfoRes = new NetInterface.MOBILEINFO_RES();
				JavaStruct.unpack(mobileInfoRes, data);
				mobileInfoRes.m_nAddrCrc = FormatTransfer.reverseShort(mobileInfoRes.m_nAddrCrc);
				SharePreHelper.saveCrc("MOBILEINFO", mobileInfoRes.m_nAddrCrc);

				// 赋值
				offset += 3;
				mobileInfoRes.m_pAddr = new NetInterface.HQSERVADDR[num];
				for (int i = 0; i < num; i++) {
					byte[] headBuf = new byte[34];
					NetInterface.HQSERVADDR addr = new NetInterface.HQSERVADDR();
					System.arraycopy(data, offset, headBuf, 0, headBuf.length);
					JavaStruct.unpack(addr, headBuf);
					offset += headBuf.length;
					mobileInfoRes.m_pAddr[i] = addr;
				}

				// 重连地址,其他的忽略
				NetInterface.MOBILEINFO_RES oldNetAddr = (NetInterface.MOBILEINFO_RES) StoreShareValue.getObject("IPType",
						"YYSNETTYPE", BaseApplication.getInstance());

				// Address strings are length-prefixed: m_szAddr[0] is the byte count and the UTF-8
				// text starts at index 1.
				if (oldNetAddr != null) {
					String oldAddr = new String(oldNetAddr.m_pAddr[0].m_szAddr, 1, oldNetAddr.m_pAddr[0].m_szAddr[0],
							"utf-8");
					byte oldAddrType = oldNetAddr.m_nIPType;
					String newAddr = new String(mobileInfoRes.m_pAddr[0].m_szAddr, 1,
							mobileInfoRes.m_pAddr[0].m_szAddr[0], "utf-8");
					byte newAddrType = mobileInfoRes.m_nIPType;
					if (oldAddrType != newAddrType || StringUtil.isNotEqual(oldAddr, newAddr)) {
						Log.i("运营商地址不同,重连服务器地址," + newAddr);
						client.retryLink(newAddr, mobileInfoRes.m_pAddr[0].m_nPort);
						StoreShareValue.putObject("IPType", mobileInfoRes, BaseApplication.getInstance(),
								"YYSNETTYPE");
					}
				} else {
					StoreShareValue.putObject("IPType", mobileInfoRes, BaseApplication.getInstance(),
							"YYSNETTYPE");
				}
			}

		} catch (StructException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requests a BKLZLDSTK page (0x8111) for gid from startPos with num items; desc is used for
	 * both m_nBKDesc and m_nStkDesc, expandInfo tags the reply, and the header attribute is not
	 * set.
	 */
	@Override
	public void typeBKLZLDSTKAsk(int gid, byte desc, short startPos, byte num, int expandInfo) {// 33041
		CMDHEAD cmdhead = new CMDHEAD();
		cmdhead.m_wCmdType = (short) 0x8111;
		cmdhead.m_nExpandInfo = expandInfo;
		NetInterface.BKLZLDSTK_ASK bklzldstkAsk = new NetInterface.BKLZLDSTK_ASK();
		bklzldstkAsk.m_nTypeId = FormatTransfer.reverseInt(gid);
		bklzldstkAsk.m_nPos = FormatTransfer.reverseShort(startPos);
		bklzldstkAsk.m_nNum = num;
		bklzldstkAsk.m_nBKDesc = desc;
		bklzldstkAsk.m_nStkDesc = desc;

		cmdhead.m_nLen = FormatTransfer.sizeOf(bklzldstkAsk);
		sendNetAsk(cmdhead, bklzldstkAsk);
	}

	/**
	 * Parses a BKLZLDSTK page: a fixed head, then per item a fixed struct followed by four
	 * length-prefixed UTF-8 strings, each item taking the head's type id. The page goes out under
	 * the expand info cast to short when at least one item parsed, otherwise null; bodies of 9
	 * bytes or less send nothing.
	 */
	@Override
	public void typeBKLZLDSTKtRes(int recvLength, CMDHEAD pHead, byte[] data) {
		try {
			if (pHead.m_nLen > 9) {
				int offset = 0;
				NetInterface.BKLZLDSTK_RES bklzldstkRes = new NetInterface.BKLZLDSTK_RES();
				byte[] headBuf = JavaStruct.pack(bklzldstkRes);
				System.arraycopy(data, offset, headBuf, 0, headBuf.length);
				JavaStruct.unpack(bklzldstkRes, headBuf);
				bklzldstkRes.m_nTypeId = FormatTransfer.reverseInt(bklzldstkRes.m_nTypeId);
				bklzldstkRes.m_nTotal = FormatTransfer.reverseShort(bklzldstkRes.m_nTotal);
				bklzldstkRes.m_nPos = FormatTransfer.reverseShort(bklzldstkRes.m_nPos);
				offset += headBuf.length;
				List<NetInterface.BKLZLDSTK> resultData = new ArrayList<NetInterface.BKLZLDSTK>();
				// The label lets a truncated string abandon the whole loop, so a half-read item is
				// never added while completed items are kept.
				items:
				for (int i = 0; i < bklzldstkRes.m_nNum; i++) {
					NetInterface.BKLZLDSTK item = new NetInterface.BKLZLDSTK();
					byte[] bytes = JavaStruct.pack(item);
					if (!hasBytes(data, offset, bytes.length)) {
						break;
					}
					System.arraycopy(data, offset, bytes, 0, bytes.length);
					JavaStruct.unpack(item, bytes);
					item.m_nStkNew = FormatTransfer.reverseInt(item.m_nStkNew);
					item.m_nStkClose = FormatTransfer.reverseInt(item.m_nStkClose);
					item.m_nBkNew = FormatTransfer.reverseInt(item.m_nBkNew);
					item.m_nBkClose = FormatTransfer.reverseInt(item.m_nBkClose);
					item.m_nStkMarket = FormatTransfer.reverseShort(item.m_nStkMarket);
					item.m_nTypeId = bklzldstkRes.m_nTypeId;
					offset += bytes.length;

					// 构建标签数组
					item.label = new String[4];
					byte size = 0;
					for (int j = 0; j < 4; j++) {
						// Needs the length byte and then that many bytes after it; e.g. at offset
						// 40 with data[40] = 6, bytes 41 to 46 must exist.
						if (!hasBytes(data, offset, 1) || !hasBytes(data, offset + 1, data[offset])) {
							break items;
						}
						size = data[offset];
						offset += 1;
						item.label[j] = new String(data, offset, size, "utf-8");
						offset += size;
					}

					resultData.add(item);
				}
				DynaDataRes dynaDataRes = new DynaDataRes();
				dynaDataRes.setTotal(bklzldstkRes.m_nTotal);
				dynaDataRes.setNum(bklzldstkRes.m_nNum);
				dynaDataRes.setPos(bklzldstkRes.m_nPos);
				dynaDataRes.setObjects(resultData);
				if (CollectionUtils.isNotEmpty(resultData)) {
					sendMessage((short) pHead.m_nExpandInfo, dynaDataRes);
				} else {
					sendMessage((short) pHead.m_nExpandInfo, null);
				}
			}
		} catch (StructException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requests STK_DAYSTAT records (0x8102) for parallel market and code arrays; the body is only
	 * SEC_LABELs, the length is their summed packed size, and the reply is keyed by command type.
	 */
	@Override
	public void typeSTKcurDaysTatAsk(short[] markets, String[] codes) {// 33026
		int offset = 0;
		int num = markets.length;
		CMDHEAD cmdhead = new CMDHEAD();
		cmdhead.m_wCmdType = (short) 0x8102;
		cmdhead.m_nExpandInfo = 0;
		cmdhead.m_wAttr = 0;
		Object[] obj = new Object[num];
		InterfaceHead.SEC_LABEL secLabel = null;
		for (int i = 0; i < num; i++) {
			secLabel = new InterfaceHead.SEC_LABEL();
			secLabel.m_wMarket = FormatTransfer.reverseShort(markets[i]);
			secLabel.m_szLablel = codes[i].getBytes();
			secLabel.num = (byte) secLabel.m_szLablel.length;
			obj[i] = secLabel;
			offset += FormatTransfer.sizeOf(secLabel);
		}
		cmdhead.m_nLen = offset;
		sendNetAsk(cmdhead, obj);
	}

	/**
	 * Parses 23-byte rows: a 1-byte index, then the 22 bytes of a packed STK_DAYSTAT, e.g. m_nLen
	 * 46 gives 2 rows. Rows go into a SparseArray keyed by the index byte; a length not divisible
	 * by 23, or 22 bytes or fewer, sends null under the command type.
	 */
	@Override
	public void typeSTKcurDaysTatRes(int recvLength, CMDHEAD pHead, byte[] data) {
		try {
			if (pHead.m_nLen > 22) {
				int offset = 0;
				int nBase = 23;
				int num = pHead.m_nLen / nBase;
				if (pHead.m_nLen % nBase > 0) {
					sendMessage(pHead.m_wCmdType, null);
					return;
				}

				SparseArray<NetInterface.STK_DAYSTAT> secDynas = new SparseArray<NetInterface.STK_DAYSTAT>();
				for (int i = 0; i < num; i++) {
					int index = data[offset];
					offset++;
					NetInterface.STK_DAYSTAT stkDaysStat = new NetInterface.STK_DAYSTAT();
					byte[] bytes = JavaStruct.pack(stkDaysStat);
					System.arraycopy(data, offset, bytes, 0, bytes.length);
					JavaStruct.unpack(stkDaysStat, bytes);
					reservolSTKDaysTat(stkDaysStat);
					offset += bytes.length;
					secDynas.put(index, stkDaysStat);
				}
				sendMessage(pHead.m_wCmdType, secDynas);
			} else {
				sendMessage(pHead.m_wCmdType, null);
			}
		} catch (StructException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requests STKOFBLANK data (0x8112) for one code; szBlankCode is length-prefixed with the
	 * count in byte 0.
	 */
	@Override
	public void typeSTKOFBLANKAsk(short market, byte[] szBlankCode) {// 33042

		InterfaceHead.CMDHEAD cmdhead = new InterfaceHead.CMDHEAD();
		cmdhead.m_wCmdType = (short) 0x8112;
		cmdhead.m_wAttr = 0;
		cmdhead.m_nExpandInfo = 0;
		NetInterface.STKOFBLANK_ASK stkblankData = new NetInterface.STKOFBLANK_ASK();
		stkblankData.m_wMarket = FormatTransfer.reverseShort(market);
		stkblankData.m_szLabelLen = szBlankCode[0];
		stkblankData.m_szLabel = new byte[szBlankCode[0]];
		System.arraycopy(szBlankCode, 1, stkblankData.m_szLabel, 0, stkblankData.m_szLabelLen);
		cmdhead.m_nLen = FormatTransfer.sizeOf(stkblankData);
		sendNetAsk(cmdhead, stkblankData);
	}

	/**
	 * Parses a 2-byte count head, then per item a fixed STKOFBLANK struct and two length-prefixed
	 * UTF-8 strings, with the same bounds checks and whole-loop exit on a truncated string as
	 * typeBKLZLDSTKtRes. The list goes out under the command type, or null when empty; bodies of 2
	 * bytes or less send nothing.
	 */
	@Override
	public void typeSTKOFBLANKRes(int recvLength, CMDHEAD pHead, byte[] data) {
		try {
			if (pHead.m_nLen > 2) {
				int offset = 0;
				// 头2 + data
				NetInterface.STKOFBLANK_RES stkblankRes = new NetInterface.STKOFBLANK_RES();
				JavaStruct.unpack(stkblankRes, data);
				stkblankRes.m_nBlankNum = FormatTransfer.reverseShort(stkblankRes.m_nBlankNum);
				offset += 2;
				List<NetInterface.STKOFBLANK> datas = new ArrayList<NetInterface.STKOFBLANK>();
				blanks:
				for (int i = 0; i < stkblankRes.m_nBlankNum; i++) {
					NetInterface.STKOFBLANK item = new NetInterface.STKOFBLANK();
					byte[] headBuf = JavaStruct.pack(item);
					if (!hasBytes(data, offset, headBuf.length)) {
						break;
					}
					System.arraycopy(data, offset, headBuf, 0, headBuf.length);
					JavaStruct.unpack(item, headBuf);
					offset += headBuf.length;
					item.m_nTypeId = FormatTransfer.reverseInt(item.m_nTypeId);
					item.m_nNew = FormatTransfer.reverseInt(item.m_nNew);
					item.m_nLastClose = FormatTransfer.reverseInt(item.m_nLastClose);
					// 构建接收其他成员
					item.m_strLabel = new String[2];
					byte size = 0;
					for (int j = 0; j < 2; j++) {
						if (!hasBytes(data, offset, 1) || !hasBytes(data, offset + 1, data[offset])) {
							break blanks;
						}
						size = data[offset];
						offset += 1;
						item.m_strLabel[j] = new String(data, offset, size, "utf-8");
						offset += size;
					}
					datas.add(item);
				}
				if (CollectionUtils.isNotEmpty(datas)) {
					sendMessage(pHead.m_wCmdType, datas);
				} else {
					sendMessage(pHead.m_wCmdType, null);
				}
			}
		} catch (StructException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requests finance figures for one code (0x80F7); sendNetAsk accepts it only when the code is
	 * under 32 bytes and equals the length minus 3, so the packed SEC_LABEL must be the code plus
	 * 3 bytes.
	 */
	@Override
	public void typeSTKFINANCE(short market, String label) {// 33015
		InterfaceHead.CMDHEAD cmdhead = new InterfaceHead.CMDHEAD();
		cmdhead.m_wCmdType = (short) 0x80F7;
		cmdhead.m_wAttr = 0;
		cmdhead.m_nExpandInfo = 0;
		InterfaceHead.SEC_LABEL secLabel = new InterfaceHead.SEC_LABEL();
		secLabel.m_wMarket = FormatTransfer.reverseShort(market);
		secLabel.m_szLablel = label.getBytes();
		secLabel.num = (byte) secLabel.m_szLablel.length;
		cmdhead.m_nLen = FormatTransfer.sizeOf(secLabel);
		sendNetAsk(cmdhead, secLabel);
	}

	/**
	 * Unpacks BASIC_FINANCE from the start of the body, converts each float, and sends it under
	 * the command type when the received body is at least the declared length; otherwise nothing
	 * is sent.
	 */
	@Override
	public void typeSTKFINANCERes(int recvLenght, CMDHEAD pHead, byte[] data) {
		try {
			if (recvLenght >= pHead.m_nLen) {
				NetInterface.BASIC_FINANCE basicFinance = new NetInterface.BASIC_FINANCE();
				JavaStruct.unpack(basicFinance, data);
				basicFinance.m_fEarnPS = FormatTransfer.reverseFloat(basicFinance.m_fEarnPS);
				basicFinance.m_fNetProfit = FormatTransfer.reverseFloat(basicFinance.m_fNetProfit);
				basicFinance.m_fAssetPS = FormatTransfer.reverseFloat(basicFinance.m_fAssetPS);
				basicFinance.m_fMainIncome = FormatTransfer.reverseFloat(basicFinance.m_fMainIncome);
				basicFinance.m_fIncomeInc = FormatTransfer.reverseFloat(basicFinance.m_fIncomeInc);
				basicFinance.m_fProfitInc = FormatTransfer.reverseFloat(basicFinance.m_fProfitInc);
				basicFinance.m_fRONA = FormatTransfer.reverseFloat(basicFinance.m_fRONA);
				basicFinance.m_fGrossProfit = FormatTransfer.reverseFloat(basicFinance.m_fGrossProfit);
				sendMessage(pHead.m_wCmdType, basicFinance);
			}
		} catch (StructException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requests STK_POWER data (0x80F9) with the same single SEC_LABEL body as typeSTKFINANCE;
	 * sendNetAsk has no length rule for this command.
	 */
	@Override
	public void typeSTKPOWER(short market, String label) {// 33017
		InterfaceHead.CMDHEAD cmdhead = new InterfaceHead.CMDHEAD();
		cmdhead.m_wCmdType = (short) 0x80F9;
		cmdhead.m_wAttr = 0;
		cmdhead.m_nExpandInfo = 0;
		InterfaceHead.SEC_LABEL secLabel = new InterfaceHead.SEC_LABEL();
		secLabel.m_wMarket = FormatTransfer.reverseShort(market);
		secLabel.m_szLablel = label.getBytes();
		secLabel.num = (byte) secLabel.m_szLablel.length;
		cmdhead.m_nLen = FormatTransfer.sizeOf(secLabel);
		sendNetAsk(cmdhead, secLabel);
	}

	/**
	 * Parses a 2-byte count, then 20-byte POWER_DATA records. The count must be non-negative,
	 * equal (recvLength - 2) / 20 and fit in the buffer; e.g. recvLength 62 with count 3 passes
	 * while count 4 sends null. A valid result goes out as the STK_POWER object under the command
	 * type.
	 */
	@Override
	public void typeSTKPOWERRes(int recvLenght, CMDHEAD pHead, byte[] data) {
		try {
			if (recvLenght >= pHead.m_nLen) {
				NetInterface.STK_POWER stkPower = new NetInterface.STK_POWER();
				JavaStruct.unpack(stkPower, data);
				stkPower.m_nNum = FormatTransfer.reverseShort(stkPower.m_nNum);
				if (stkPower.m_nNum >= 0) {
					stkPower.m_data = new NetInterface.POWER_DATA[stkPower.m_nNum];
				}

				int pos = recvLenght - 2;
				if (stkPower.m_nNum < 0 || pos / 20 != stkPower.m_nNum || !hasBytes(data, 2, stkPower.m_nNum * 20)) {
					sendMessage(pHead.m_wCmdType, null);
				} else {
					byte[] buf = new byte[20];
					int offset = 2;
					for (int i = 0; i < stkPower.m_nNum; i++) {
						System.arraycopy(data, offset, buf, 0, 20);
						NetInterface.POWER_DATA item = new NetInterface.POWER_DATA();
						JavaStruct.unpack(item, buf);
						item.m_time = FormatTransfer.reverseInt(item.m_time);
						item.m_fPei = FormatTransfer.reverseFloat(item.m_fPei);
						item.m_fGive = FormatTransfer.reverseFloat(item.m_fGive);
						item.m_fPeiPrice = FormatTransfer.reverseFloat(item.m_fPeiPrice);
						item.m_fProfit = FormatTransfer.reverseFloat(item.m_fProfit);
						stkPower.m_data[i] = item;
						offset += 20;
					}
					sendMessage(pHead.m_wCmdType, stkPower);
				}
			}
		} catch (StructException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Dispatch entry for ordinary frames, which carry no extra chunks.
	 */
	private void processNetData(int recvLength, CMDHEAD pHead, byte[] data) {
		processNetData(recvLength, pHead, data, null);
	}

	/**
	 * Registers an account (0x84DC, attribute 0x2000). Name and password bytes are copied into
	 * fixed arrays of the user block, so longer values throw; referer is 0.
	 */
	@Override
	public void typeRegister(String username, String pass) {// 34012 ACC_REG_REQ

		InterfaceHead.CMDHEAD pHead = new InterfaceHead.CMDHEAD();
		pHead.m_wCmdType = (short) 0x84DC;
		pHead.m_wAttr = 0x2000;
		InterfaceHead_Acc.ACC_REG_REQ pData = new InterfaceHead_Acc.ACC_REG_REQ();
		byte[] nameBuf = FormatTransfer.stringToBytes(username);
		System.arraycopy(nameBuf, 0, pData.user.name, 0, nameBuf.length);
		byte[] passBuf = FormatTransfer.stringToBytes(pass);
		System.arraycopy(passBuf, 0, pData.user.pass, 0, passBuf.length);
		pData.referer = 0;
		pHead.m_nLen = FormatTransfer.sizeOf(pData);
		sendNetAsk(pHead, pData);

	}

	/**
	 * Parses a register reply: result byte, 2-byte extension length, extension. The extension is
	 * attached only when the sizes match exactly, e.g. length 5 needs recvLength 8 (1 + 2 + 5),
	 * but the reply is sent under the command type either way; bodies below the response size send
	 * null.
	 */
	@Override
	public void typeRegisterRes(int recvLength, CMDHEAD pHead, byte[] data) {
		if (recvLength < InterfaceHead_Acc.sizeOfRegResp) {
			sendMessage(pHead.m_wCmdType, null);
		} else {
			int pos = 0;
			InterfaceHead_Acc.ACC_REG_RESP pData = new InterfaceHead_Acc.ACC_REG_RESP();
			pData.iResult = data[pos];
			pos++;
			InterfaceHead_Acc.ExtField pExt = new InterfaceHead_Acc.ExtField();
			byte[] buf = new byte[2];
			System.arraycopy(data, pos, buf, 0, 2);
			pExt.len = FormatTransfer.reverseShort(FormatTransfer.hBytesToShort(buf));
			pos += 2;
			if (recvLength == pExt.len + pos) {
				pExt.str = new byte[pExt.len];
				System.arraycopy(data, pos, pExt.str, 0, pExt.len);
				pData.ext = pExt;
			}
			sendMessage(pHead.m_wCmdType, pData);
		}
	}

	/**
	 * Requests a verification code (0x84E1) with a fixed declared length; as many bytes are copied
	 * as key has characters.
	 */
	@Override
	public void typeGetCode(byte type, String key) {

		InterfaceHead.CMDHEAD pHead = new InterfaceHead.CMDHEAD();
		pHead.m_wCmdType = (short) 0x84E1;
		pHead.m_nLen = InterfaceHead_Acc.sizeOfGetCodeReq;
		InterfaceHead_Acc.ACC_GETCODE_REQ pData = new InterfaceHead_Acc.ACC_GETCODE_REQ();
		pData.type = type;
		byte[] keyBuf = FormatTransfer.stringToBytes(key);
		System.arraycopy(keyBuf, 0, pData.key, 0, key.length());
		sendNetAsk(pHead, pData);

	}

	/**
	 * Same layout as the register reply, but a mismatched extension size sends null instead of the
	 * reply.
	 */
	@Override
	public void typeGetCodeRes(int recvLength, CMDHEAD pHead, byte[] data) {
		if (recvLength < 3) {
			sendMessage(pHead.m_wCmdType, null);
		} else {
			InterfaceHead_Acc.ACC_GETCODE_RESP pData = new InterfaceHead_Acc.ACC_GETCODE_RESP();
			int pos = 0;
			pData.iResult = data[0];
			pos++;
			InterfaceHead_Acc.ExtField pExt = new InterfaceHead_Acc.ExtField();
			byte[] buf = new byte[2];
			System.arraycopy(data, pos, buf, 0, 2);
			pExt.len = FormatTransfer.reverseShort(FormatTransfer.hBytesToShort(buf));
			pos += 2;
			if (recvLength == pExt.len + pos) {
				pExt.str = new byte[pExt.len];
				System.arraycopy(data, pos, pExt.str, 0, pExt.len);
				pData.ext = pExt;
				sendMessage(pHead.m_wCmdType, pData);
			} else {
				sendMessage(pHead.m_wCmdType, null);
			}
		}
	}

	/**
	 * Logs in to the account service (0x84DD, attribute 0x2000) with platform 4. The version field
	 * is the app version code times 1000 cast to short, e.g. 30 gives 30000 while 33 gives 33000,
	 * which wraps to -32536.
	 */
	@Override
	public void typeLogin(String username, String pass) {
		InterfaceHead.CMDHEAD pHead = new InterfaceHead.CMDHEAD();
		pHead.m_wCmdType = (short) 0x84DD;
		pHead.m_wAttr = 0x2000;
		InterfaceHead_Acc.ACC_LOGIN_REQ pData = new InterfaceHead_Acc.ACC_LOGIN_REQ();
		pData.platform = 4;
		byte[] nameBuf = FormatTransfer.stringToBytes(username);
		System.arraycopy(nameBuf, 0, pData.user.name, 0, nameBuf.length);
		byte[] passBuf = FormatTransfer.stringToBytes(pass);
		System.arraycopy(passBuf, 0, pData.user.pass, 0, passBuf.length);
		pData.ver = FormatTransfer.reverseShort((short) (SystemUtils.getMyVersionCode() * 1000));
		pHead.m_nLen = FormatTransfer.sizeOf(pData);
		sendNetAsk(pHead, pData);
	}

	/**
	 * Requests the user name bound to a key (0x84E3); key bytes are copied by character count as
	 * in typeGetCode.
	 */
	@Override
	public void typeGetNameByKey(byte type, String key) {
		InterfaceHead.CMDHEAD pHead = new InterfaceHead.CMDHEAD();
		pHead.m_wCmdType = (short) 0x84E3;
		InterfaceHead_Acc.ACC_GETNAMEBYKEY_REQ pData = new InterfaceHead_Acc.ACC_GETNAMEBYKEY_REQ();
		pData.type = type;
		byte[] keyBuf = FormatTransfer.stringToBytes(key);
		System.arraycopy(keyBuf, 0, pData.key, 0, key.length());
		pHead.m_nLen = FormatTransfer.sizeOf(pData);
		sendNetAsk(pHead, pData);
	}

	/**
	 * Parses result byte, fixed-size name and extension; needs at least 34 bytes and sends the
	 * reply even when the extension size does not match.
	 */
	@Override
	public void typeGetNameByKeyRes(int recvLength, CMDHEAD pHead, byte[] data) {
		if (recvLength < 34) {
			sendMessage(pHead.m_wCmdType, null);
		} else {
			int pos = 0;
			InterfaceHead_Acc.ACC_GETNAMEBYKEY_RESP pData = new InterfaceHead_Acc.ACC_GETNAMEBYKEY_RESP();
			pData.iResult = data[0];
			pos++;
			System.arraycopy(data, pos, pData.name, 0, pData.name.length);
			pos = pData.name.length + 1;
			InterfaceHead_Acc.ExtField pExt = new InterfaceHead_Acc.ExtField();
			byte[] buf = new byte[2];
			System.arraycopy(data, pos, buf, 0, 2);
			pExt.len = FormatTransfer.reverseShort(FormatTransfer.hBytesToShort(buf));
			pos += 2;
			if (recvLength == pExt.len + pos) {
				pExt.str = new byte[pExt.len];
				System.arraycopy(data, pos, pExt.str, 0, pExt.len);
				pData.ext = pExt;
			}
			sendMessage(pHead.m_wCmdType, pData);
		}
	}

	/**
	 * Parses a login reply: result, then four 8-byte values through toLL (right, sid, time,
	 * reserved), then the extension. With an empty extension the body must be exactly 35 bytes (1
	 * + 32 + 2); any mismatch sends null. The sid read here is not stored; only typeTradeLoginRes
	 * keeps one.
	 */
	@Override
	public void typeLoginRes(int recvLength, CMDHEAD pHead, byte[] data) {
		if (recvLength < InterfaceHead_Acc.sizeOfLoginResp) {
			sendMessage(pHead.m_wCmdType, null);
		} else {
			int pos = 0;
			InterfaceHead_Acc.ACC_LOGIN_RESP pData = new InterfaceHead_Acc.ACC_LOGIN_RESP();
			pData.iResult = data[pos];
			pos++;
			byte[] buf = new byte[8];
			System.arraycopy(data, pos, buf, 0, 8);
			pos += 8;
			pData.right = FormatTransfer.toLL(buf);
			System.arraycopy(data, pos, buf, 0, 8);
			pos += 8;
			pData.sid = FormatTransfer.toLL(buf);
			System.arraycopy(data, pos, buf, 0, 8);
			pos += 8;
			pData.dwtime = FormatTransfer.toLL(buf);
			System.arraycopy(data, pos, buf, 0, 8);
			pos += 8;
			pData.reserved3 = FormatTransfer.toLL(buf);
			InterfaceHead_Acc.ExtField pExt = new InterfaceHead_Acc.ExtField();
			buf = new byte[2];
			System.arraycopy(data, pos, buf, 0, 2);
			pExt.len = FormatTransfer.reverseShort(FormatTransfer.hBytesToShort(buf));
			pos += 2;
			if (recvLength == pExt.len + pos) {
				pExt.str = new byte[pExt.len];
				System.arraycopy(data, pos, pExt.str, 0, pExt.len);
				pData.ext = pExt;
				sendMessage(pHead.m_wCmdType, pData);
			} else {
				sendMessage(pHead.m_wCmdType, null);
			}
		}
	}

	/**
	 * Binds key to the account given by name and pass (0x84E2). yzm must be decimal digits, since
	 * Integer.parseInt throws NumberFormatException otherwise and nothing is sent.
	 */
	@Override
	public void typeBindKey(byte type, String key, String name, String pass, String yzm) {

		InterfaceHead.CMDHEAD pHead = new InterfaceHead.CMDHEAD();
		pHead.m_wCmdType = (short) 0x84E2;
		InterfaceHead_Acc.ACC_BINDKEY_REQ pData = new InterfaceHead_Acc.ACC_BINDKEY_REQ();
		byte[] nameBuf = name.getBytes();
		byte[] passBuf = pass.getBytes();
		byte[] keyBuf = key.getBytes();
		System.arraycopy(nameBuf, 0, pData.user.name, 0, nameBuf.length);
		System.arraycopy(passBuf, 0, pData.user.pass, 0, passBuf.length);
		System.arraycopy(keyBuf, 0, pData.key, 0, keyBuf.length);
		pData.type = type;
		int newYzm = Integer.parseInt(yzm);
		pData.yzm = FormatTransfer.reverseInt(newYzm);
		pHead.m_nLen = FormatTransfer.sizeOf(pData);
		sendNetAsk(pHead, pData);
	}

	/**
	 * Parses result and extension; sends the reply even without a matching extension, and null
	 * only below 3 bytes.
	 */
	@Override
	public void typeBindKeyRes(int recvLength, CMDHEAD pHead, byte[] data) {
		if (recvLength < 3) {
			sendMessage(pHead.m_wCmdType, null);
		} else {
			InterfaceHead_Acc.ACC_BINDKEY_RESP pData = new InterfaceHead_Acc.ACC_BINDKEY_RESP();
			int pos = 0;
			pData.iResult = data[0];
			pos++;
			InterfaceHead_Acc.ExtField pExt = new InterfaceHead_Acc.ExtField();
			byte[] buf = new byte[2];
			System.arraycopy(data, pos, buf, 0, 2);
			pExt.len = FormatTransfer.reverseShort(FormatTransfer.hBytesToShort(buf));
			pos += 2;
			if (recvLength == pExt.len + pos) {
				pExt.str = new byte[pExt.len];
				System.arraycopy(data, pos, pExt.str, 0, pExt.len);
				pData.ext = pExt;
			}
			sendMessage(pHead.m_wCmdType, pData);
		}
	}

	/**
	 * Changes the password (0x84DE); all three strings are copied byte for byte into fixed arrays
	 * of the request.
	 */
	@Override
	public void typeUPPass(String username, String pass, String newpass) {
		InterfaceHead.CMDHEAD pHead = new InterfaceHead.CMDHEAD();
		pHead.m_wCmdType = (short) 0x84DE;
		InterfaceHead_Acc.ACC_UPPASS_REQ pData = new InterfaceHead_Acc.ACC_UPPASS_REQ();
		byte[] nameBuf = username.getBytes();
		byte[] passBuf = pass.getBytes();
		byte[] newPassBuf = newpass.getBytes();
		System.arraycopy(nameBuf, 0, pData.user.name, 0, nameBuf.length);
		System.arraycopy(passBuf, 0, pData.user.pass, 0, passBuf.length);
		System.arraycopy(newPassBuf, 0, pData.newpass, 0, newPassBuf.length);
		pHead.m_nLen = FormatTransfer.sizeOf(pData);
		sendNetAsk(pHead, pData);
	}

	/**
	 * Same layout as the bind reply, but a mismatched extension size sends null.
	 */
	@Override
	public void typeUPPassRes(int recvLength, CMDHEAD pHead, byte[] data) {
		if (recvLength < 3) {
			sendMessage(pHead.m_wCmdType, null);
		} else {
			InterfaceHead_Acc.ACC_UPPASS_RESP pData = new InterfaceHead_Acc.ACC_UPPASS_RESP();
			int pos = 0;
			pData.iResult = data[0];
			pos++;
			InterfaceHead_Acc.ExtField pExt = new InterfaceHead_Acc.ExtField();
			byte[] buf = new byte[2];
			System.arraycopy(data, pos, buf, 0, 2);
			pExt.len = FormatTransfer.reverseShort(FormatTransfer.hBytesToShort(buf));
			pos += 2;
			if (recvLength == pExt.len + pos) {
				pExt.str = new byte[pExt.len];
				System.arraycopy(data, pos, pExt.str, 0, pExt.len);
				pData.ext = pExt;
				sendMessage(pHead.m_wCmdType, pData);
			} else {
				sendMessage(pHead.m_wCmdType, null);
			}
		}
	}

	/**
	 * Requests profile data (0x84E0) for the given credentials.
	 */
	@Override
	public void typeGetUserInfo(String username, String pass) {

		InterfaceHead.CMDHEAD pHead = new InterfaceHead.CMDHEAD();
		pHead.m_wCmdType = (short) 0x84E0;
		InterfaceHead_Acc.ACC_GETINFO_REQ pData = new InterfaceHead_Acc.ACC_GETINFO_REQ();
		byte[] nameBuf = username.getBytes();
		byte[] passBuf = pass.getBytes();
		System.arraycopy(nameBuf, 0, pData.user.name, 0, nameBuf.length);
		System.arraycopy(passBuf, 0, pData.user.pass, 0, passBuf.length);
		pHead.m_nLen = FormatTransfer.sizeOf(pData);
		sendNetAsk(pHead, pData);
	}

	/**
	 * Parses a profile reply only when the received length equals the declared one. Layout:
	 * result, fixed mobile, mail and nick arrays, 1-byte sex, 4-byte birthday, extension; failing
	 * either length check sends null.
	 */
	@Override
	public void typeGetUserInfoRes(int recvLength, CMDHEAD pHead, byte[] data) {
		if (recvLength == pHead.m_nLen) {
			InterfaceHead_Acc.ACC_GETINFO_RESP pData = new InterfaceHead_Acc.ACC_GETINFO_RESP();
			int pos = 0;
			pData.iResult = data[0];
			pos++;
			System.arraycopy(data, pos, pData.mobile, 0, pData.mobile.length);
			pos = pData.mobile.length + 1;
			System.arraycopy(data, pos, pData.mail, 0, pData.mail.length);
			pos += pData.mail.length;
			System.arraycopy(data, pos, pData.nick, 0, pData.nick.length);
			pos += pData.nick.length;
			pData.sex = data[pos];
			pos++;
			byte[] buf = new byte[4];
			System.arraycopy(data, pos, buf, 0, 4);
			pData.birthday = FormatTransfer.reverseInt(FormatTransfer.hBytesToInt(buf));
			pos += 4;
			InterfaceHead_Acc.ExtField pExt = new InterfaceHead_Acc.ExtField();
			buf = new byte[2];
			System.arraycopy(data, pos, buf, 0, 2);
			pExt.len = FormatTransfer.reverseShort(FormatTransfer.hBytesToShort(buf));
			pos += 2;
			if (recvLength == pExt.len + pos) {
				pExt.str = new byte[pExt.len];
				System.arraycopy(data, pos, pExt.str, 0, pExt.len);
				pData.ext = pExt;
				sendMessage(pHead.m_wCmdType, pData);
			} else {
				sendMessage(pHead.m_wCmdType, null);
			}
		} else {
			sendMessage(pHead.m_wCmdType, null);
		}
	}

	/**
	 * Resets a password through a key (0x84E4). yzm goes through Integer.valueOf, so a non-numeric
	 * string throws before anything is sent; key and new password are copied by character count.
	 */
	@Override
	public void typeResetPassByKey(byte type, String key, String newpass, String yzm) {
		InterfaceHead.CMDHEAD pHead = new InterfaceHead.CMDHEAD();
		pHead.m_wCmdType = (short) 0x84E4;
		InterfaceHead_Acc.ACC_RESETPASSBYKEY_REQ pData = new InterfaceHead_Acc.ACC_RESETPASSBYKEY_REQ();
		pData.type = type;
		System.arraycopy(FormatTransfer.stringToBytes(key), 0, pData.key, 0, key.length());
		int newYzm = Integer.valueOf(yzm);
		pData.yzm = FormatTransfer.reverseInt(newYzm);
		System.arraycopy(FormatTransfer.stringToBytes(newpass), 0, pData.newpass, 0, newpass.length());
		pHead.m_nLen = FormatTransfer.sizeOf(pData);
		sendNetAsk(pHead, pData);
	}

	/**
	 * Parses result, fixed name and extension, with the same exact-length rules as
	 * typeGetUserInfoRes.
	 */
	@Override
	public void typeResetPassByKeyRes(int recvLength, CMDHEAD pHead, byte[] data) {
		if (recvLength == pHead.m_nLen) {
			InterfaceHead_Acc.ACC_RESETPASSBYKEY_RESP pData = new InterfaceHead_Acc.ACC_RESETPASSBYKEY_RESP();
			int pos = 0;
			pData.iResult = data[0];
			pos++;
			System.arraycopy(data, pos, pData.name, 0, pData.name.length);
			pos = pData.name.length + 1;
			InterfaceHead_Acc.ExtField pExt = new InterfaceHead_Acc.ExtField();
			byte[] buf = new byte[2];
			System.arraycopy(data, pos, buf, 0, 2);
			pExt.len = FormatTransfer.reverseShort(FormatTransfer.hBytesToShort(buf));
			pos += 2;
			if (recvLength == pExt.len + pos) {
				pExt.str = new byte[pExt.len];
				System.arraycopy(data, pos, pExt.str, 0, pExt.len);
				pData.ext = pExt;
				sendMessage(pHead.m_wCmdType, pData);
			} else {
				sendMessage(pHead.m_wCmdType, null);
			}
		} else {
			sendMessage(pHead.m_wCmdType, null);
		}
	}

	/**
	 * Updates the nickname (0x84DF); every other field comes from Consts.getClientUser(), whose
	 * name, password, phone and mail must be non-null.
	 */
	@Override
	public void typeUpInfo(String nick) {

		InterfaceHead.CMDHEAD pHead = new InterfaceHead.CMDHEAD();
		pHead.m_wCmdType = (short) 0x84DF;
		InterfaceHead_Acc.ACC_UPINFO_REQ pData = new InterfaceHead_Acc.ACC_UPINFO_REQ();
		ClientUser cu = Consts.getClientUser();
		byte[] nameBuf = cu.getUserName().getBytes();
		byte[] passBuf = cu.getPass().getBytes();
		byte[] mobileBuf = cu.getPhone().getBytes();
		byte[] mailBuf = cu.getMail().getBytes();
		byte[] nickBuf = nick.getBytes();
		System.arraycopy(nameBuf, 0, pData.user.name, 0, nameBuf.length);
		System.arraycopy(passBuf, 0, pData.user.pass, 0, passBuf.length);
		System.arraycopy(mobileBuf, 0, pData.mobile, 0, mobileBuf.length);
		System.arraycopy(mailBuf, 0, pData.mail, 0, mailBuf.length);
		System.arraycopy(nickBuf, 0, pData.nick, 0, nickBuf.length);
		pData.sex = cu.sex();
		pData.birthday = FormatTransfer.reverseInt(cu.getBirthday());
		pHead.m_nLen = FormatTransfer.sizeOf(pData);
		sendNetAsk(pHead, pData);
	}

	/**
	 * Requires exact lengths; sends the reply only when the extension matches, null otherwise.
	 */
	@Override
	public void typeUpInfoRes(int recvLength, CMDHEAD pHead, byte[] data) {
		if (recvLength == pHead.m_nLen) {
			InterfaceHead_Acc.ACC_UPINFO_RESP pData = new InterfaceHead_Acc.ACC_UPINFO_RESP();
			int pos = 0;
			pData.iResult = data[0];
			pos++;
			InterfaceHead_Acc.ExtField pExt = new InterfaceHead_Acc.ExtField();
			byte[] buf = new byte[2];
			System.arraycopy(data, pos, buf, 0, 2);
			pExt.len = FormatTransfer.reverseShort(FormatTransfer.hBytesToShort(buf));
			pos += 2;
			if (recvLength == pExt.len + pos) {
				pExt.str = new byte[pExt.len];
				System.arraycopy(data, pos, pExt.str, 0, pExt.len);
				pData.ext = pExt;
				sendMessage(pHead.m_wCmdType, pData);
			} else {
				sendMessage(pHead.m_wCmdType, null);
			}
		} else {
			sendMessage(pHead.m_wCmdType, null);
		}
	}

	/**
	 * Sends a USED request (0x84DB) for key of the given type.
	 */
	@Override
	public void typeUsed(byte type, String key) {

		InterfaceHead.CMDHEAD pHead = new InterfaceHead.CMDHEAD();
		pHead.m_wCmdType = (short) 0x84DB;
		InterfaceHead_Acc.ACC_USED_REQ pData = new InterfaceHead_Acc.ACC_USED_REQ();
		pData.type = type;
		byte[] buf = key.getBytes();
		System.arraycopy(buf, 0, pData.key, 0, buf.length);
		pHead.m_nLen = FormatTransfer.sizeOf(pData);
		sendNetAsk(pHead, pData);
	}

	/**
	 * Accepts any body at least the declared length and sends the reply whether or not the
	 * extension matches.
	 */
	@Override
	public void typeUsedRes(int recvLength, CMDHEAD pHead, byte[] data) {
		if (recvLength < pHead.m_nLen) {
			sendMessage(pHead.m_wCmdType, null);
		} else {
			InterfaceHead_Acc.ACC_USED_RESP pData = new InterfaceHead_Acc.ACC_USED_RESP();
			int pos = 0;
			pData.iResult = data[0];
			pos++;
			InterfaceHead_Acc.ExtField pExt = new InterfaceHead_Acc.ExtField();
			byte[] buf = new byte[2];
			System.arraycopy(data, pos, buf, 0, 2);
			pExt.len = FormatTransfer.reverseShort(FormatTransfer.hBytesToShort(buf));
			pos += 2;
			if (recvLength == pExt.len + pos) {
				pExt.str = new byte[pExt.len];
				System.arraycopy(data, pos, pExt.str, 0, pExt.len);
				pData.ext = pExt;
			}
			sendMessage(pHead.m_wCmdType, pData);
		}
	}

	/**
	 * Uploads the stock selection read from InvestNurseUtils.getStockSelection (0x84EF); name and
	 * pass form a separate USER block sent ahead of the request. At most 42 stocks go out, each as
	 * a 48-byte record; with no stored selection the version is 0 and no records are sent.
	 */
	@Override
	public void typeUploadACC(String name, String pass, byte type, byte group, long ver, String groupName, String data) {

		int num = 42;
		AddStocks stkSel = InvestNurseUtils.getStockSelection(BaseApplication.getInstance());
		InterfaceHead.CMDHEAD pHead = new InterfaceHead.CMDHEAD();
		pHead.m_wCmdType = (short) 0x84EF;
		InterfaceHead_Acc.USER pUser = new InterfaceHead_Acc.USER();
		byte[] nameBuf = name.getBytes();
		byte[] passBuf = pass.getBytes();
		System.arraycopy(nameBuf, 0, pUser.name, 0, nameBuf.length);
		System.arraycopy(passBuf, 0, pUser.pass, 0, passBuf.length);
		InterfaceHead_Acc.ACC_UPLOAD_REQ pData = new InterfaceHead_Acc.ACC_UPLOAD_REQ();
		pData.type = 0x00;
		if (stkSel == null) {
			pData.ver = 0;
		} else {
			pData.group = stkSel.getGroup();
			pData.ver = FormatTransfer.reverseLong(stkSel.getVer());
		}
		if (stkSel != null) {
			byte[] gNameBuf = stkSel.groupName.trim().getBytes();
			System.arraycopy(gNameBuf, 0, pData.gname, 0, gNameBuf.length);
		}
		int dataLen = 0;
		if (stkSel != null) {
			List<Stock> datas = stkSel.getStocks();
			if (CollectionUtils.isNotEmpty(datas)) {
				int len = 0;
				// Record block size is 48 × min(count, 42), e.g. 50 stocks give 2016 bytes and 3
				// stocks 144.
				if (datas.size() > num) {
					dataLen = 48 * num;
				} else {
					dataLen = 48 * datas.size();
				}

				pData.data = new byte[dataLen];
				Stock accData;
				int offset = 0;
				for (int i = 0; i < datas.size(); i++) {
					if (i >= num) {
						break;
					}
					accData = datas.get(i);
					// Record layout: the stock number in the first 32 bytes, then a 4-byte add
					// time from toHH, a 4-byte cost price from toLH and an 8-byte hold from toLH;
					// offset moves 48 bytes per stock.
					byte[] tempBuf = accData.getStockNO().getBytes();
					System.arraycopy(tempBuf, 0, pData.data, offset, tempBuf.length);
					len = 32; // market(2), label(30)
					tempBuf = FormatTransfer.toHH(accData.getAddTime());
					offset += len;
					System.arraycopy(tempBuf, 0, pData.data, offset, 4);
					len = 4; // addTime(4)
					tempBuf = FormatTransfer.toLH(accData.getCostPrice());
					offset += len;
					System.arraycopy(tempBuf, 0, pData.data, offset, 4);
					len = 4; // costPrice(4)
					tempBuf = FormatTransfer.toLH(accData.getHold());
					offset += len;
					System.arraycopy(tempBuf, 0, pData.data, offset, 8);
					len = 8; // hold(8)
					offset += len;
				}
			}
		}

		// Declared length is 110 fixed bytes plus the records, e.g. 3 stocks give 110 + 144 = 254.
		pHead.m_nLen = 62 + 4 + 42 + 2 + dataLen;
		sendNetAsk(pHead, pUser, pData);

	}

	/**
	 * Parses an upload reply: ACC_UPLOAD_RESP from the start, then the extension right after its
	 * packed size; a mismatched extension sends null, and bodies shorter than declared send
	 * nothing.
	 */
	@Override
	public void typeUploadACCRes(int recvLength, CMDHEAD pHead, byte[] data) {
		try {
			if (recvLength >= pHead.m_nLen) {

				int offset = 0;
				InterfaceHead_Acc.ACC_UPLOAD_RESP pData = new InterfaceHead_Acc.ACC_UPLOAD_RESP();

				JavaStruct.unpack(pData, data);
				returnResult(pData.iResult);

				pData.ver = FormatTransfer.reverseLong(pData.ver);
				offset += FormatTransfer.sizeOf(pData);
				InterfaceHead_Acc.ExtField pExt = new InterfaceHead_Acc.ExtField();
				byte[] buf = new byte[2];
				System.arraycopy(data, offset, buf, 0, 2);
				pExt.len = FormatTransfer.reverseShort(FormatTransfer.hBytesToShort(buf));
				offset += 2;
				if (recvLength == pExt.len + offset) {
					pExt.str = new byte[pExt.len];
					System.arraycopy(data, offset, pExt.str, 0, pExt.len);
					pData.ext = pExt;
					sendMessage(pHead.m_wCmdType, pData);
				} else {
					sendMessage(pHead.m_wCmdType, null);
				}
			}
		} catch (StructException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requests the stored selection from the server (0x84F0), sending the local group and version
	 * when a selection exists, else version 0; the length is the request's packed size plus 67.
	 */
	@Override
	public void typeDownLoadAcc(String name, String pass, byte type, byte group, long ver) {

		AddStocks stkSel = InvestNurseUtils.getStockSelection(BaseApplication.getInstance());
		InterfaceHead.CMDHEAD pHead = new InterfaceHead.CMDHEAD();
		pHead.m_wCmdType = (short) 0x84F0;
		InterfaceHead_Acc.USER pUser = new InterfaceHead_Acc.USER();
		byte[] nameBuf = name.getBytes();
		byte[] passBuf = pass.getBytes();
		System.arraycopy(nameBuf, 0, pUser.name, 0, nameBuf.length);
		System.arraycopy(passBuf, 0, pUser.pass, 0, passBuf.length);
		InterfaceHead_Acc.ACC_DOWNLOAD_REQ pData = new InterfaceHead_Acc.ACC_DOWNLOAD_REQ();
		pData.type = 0x00;
		if (stkSel == null) {
			pData.ver = 0;
		} else {
			pData.group = stkSel.getGroup();
			pData.ver = FormatTransfer.reverseLong(stkSel.getVer());
		}

		pHead.m_nLen = FormatTransfer.sizeOf(pData) + 67;
		sendNetAsk(pHead, pUser, pData);
	}

	/**
	 * Parses a download reply: the ACC_DOWNLOAD_RESP head, then 48-byte stock records, e.g. 96
	 * bytes after the head give 2. A tail that is not a multiple of 48 sends the head alone;
	 * otherwise the head goes out with its list, which stays null when there are no records.
	 */
	@Override
	public void typeDownLoadAccRes(int recvLength, CMDHEAD pHead, byte[] data) {
		try {
			if (recvLength >= pHead.m_nLen) {

				int offset = 0;
				InterfaceHead_Acc.ACC_DOWNLOAD_RESP pData = new InterfaceHead_Acc.ACC_DOWNLOAD_RESP();
				JavaStruct.unpack(pData, data);

				returnResult(pData.iResult);

				pData.ver = FormatTransfer.reverseLong(pData.ver);
				offset += FormatTransfer.sizeOf(pData);
				int num = (pHead.m_nLen - offset) / 48;
				if ((pHead.m_nLen - offset) % 48 > 0) {
					sendMessage(pHead.m_wCmdType, pData);
					return;
				}

				if (num > 0) {
					pData.list = new ArrayList<>();
					Stock accData;
					byte[] tempBuf;
					for (int i = 0; i < num; i++) {
						accData = new Stock();
						tempBuf = new byte[2];
						System.arraycopy(data, offset, tempBuf, 0, 2);
						accData.market = FormatTransfer.lBytesToShort(tempBuf);
						offset += 2;
						tempBuf = new byte[30];
						System.arraycopy(data, offset, tempBuf, 0, 30);
						accData.label = new String(tempBuf).trim();
						// trim() strips leading and trailing characters up to space, NUL included,
						// and indexOf(0) then cuts at any NUL left inside, e.g. the bytes of ABC,
						// a NUL and X give ABC.
						int len = accData.label.indexOf(0);
						if (len > 0) {
							accData.label = accData.label.substring(0, len);
						}
						offset += 30;
						tempBuf = new byte[4];
						System.arraycopy(data, offset, tempBuf, 0, 4);
						accData.addTime = FormatTransfer.hBytesToInt(tempBuf);
						offset += 4;
						System.arraycopy(data, offset, tempBuf, 0, 4);
						accData.costPrice = FormatTransfer.hBytesToInt(tempBuf);
						offset += 4;
						tempBuf = new byte[8];
						System.arraycopy(data, offset, tempBuf, 0, 8);
						accData.hold = FormatTransfer.toHL(tempBuf);
						offset += 8;
						pData.list.add(accData);
					}
				}

				sendMessage(pHead.m_wCmdType, pData);
			}
		} catch (StructException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sends an ADDREGSET request (0x84E6) with the account and setname.
	 */
	@Override
	public void typeADDREGSET(String name, String pass, String setname) {

		InterfaceHead.CMDHEAD pHead = new InterfaceHead.CMDHEAD();
		pHead.m_wCmdType = (short) 0x84E6;
		InterfaceHead_Acc.ACC_ADDREGSET_REG pData = new InterfaceHead_Acc.ACC_ADDREGSET_REG();
		byte[] nameBuf = name.getBytes();
		byte[] passBuf = pass.getBytes();
		System.arraycopy(nameBuf, 0, pData.user.name, 0, nameBuf.length);
		System.arraycopy(passBuf, 0, pData.user.pass, 0, passBuf.length);
		byte[] setnameBuf = setname.getBytes();
		System.arraycopy(setnameBuf, 0, pData.setname, 0, setnameBuf.length);
		pHead.m_nLen = FormatTransfer.sizeOf(pData);
		sendNetAsk(pHead, pData);
	}

	/**
	 * Unpacks the reply, logs its result and reads the extension from byte 1; a mismatched
	 * extension sends null, and a short body sends nothing.
	 */
	@Override
	public void typeADDREGSETRes(int recvLength, CMDHEAD pHead, byte[] data) {
		try {
			if (recvLength >= pHead.m_nLen) {

				InterfaceHead_Acc.ACC_ADDREGSET_RESP pData = new InterfaceHead_Acc.ACC_ADDREGSET_RESP();
				int pos = 0;
				JavaStruct.unpack(pData, data);
				returnResult(pData.iResult);
				pos++;
				InterfaceHead_Acc.ExtField pExt = new InterfaceHead_Acc.ExtField();
				byte[] buf = new byte[2];
				System.arraycopy(data, pos, buf, 0, 2);
				pExt.len = FormatTransfer.reverseShort(FormatTransfer.hBytesToShort(buf));
				pos += 2;
				if (recvLength == pExt.len + pos) {
					pExt.str = new byte[pExt.len];
					System.arraycopy(data, pos, pExt.str, 0, pExt.len);
					pData.ext = pExt;
					sendMessage(pHead.m_wCmdType, pData);
					Log.i("注册设备类型成功");
				} else {
					sendMessage(pHead.m_wCmdType, null);
				}
			}
		} catch (StructException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sends a heartbeat (0x80E8) as a bare 12-byte header. It bypasses sendNetAsk, so no network
	 * check is made; a reply with that command and no body is absorbed in receiveData, which
	 * clears the keep-alive state.
	 */
	@Override
	public void checkAlive() {
		try {
			CMDHEAD cmdhead = new CMDHEAD();
			cmdhead.m_nExpandInfo = 0;
			cmdhead.m_nLen = 0;
			cmdhead.m_wAttr = 0;
			cmdhead.m_wCmdType = (short) 0x80E8;
			reverseCmdHead(cmdhead);
			byte[] sendData = JavaStruct.pack(cmdhead);
			if (client != null) {
				client.sendNetAsk(sendData);
				Log.i("发送心跳包");
			}
		} catch (StructException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads one frame from the socket stream. After assembling and converting the 12-byte header
	 * it picks a path: command 0 or an empty read throws IOException, expand info 39000506 to
	 * 39000509 goes to processBigData, commands outside 32768 to 39099 make the client relink,
	 * bodies over 10 MiB are left unread, other bodies are read whole and decoded, and body-less
	 * frames are heartbeat replies or a null notice under their command. synchronized keeps two
	 * callers from interleaving reads.
	 */
	@Override
	public synchronized void receiveData(InputStream in) throws OutOfMemoryError, IOException {
		try {
			DataInputStream dis = new DataInputStream(in);
			byte[] recvData = null;
			int m_nRecvLen = 0;
			int result = 0;
			CMDHEAD phead = new CMDHEAD();
			byte[] pheadBuf = new byte[12];
			ByteArrayOutputStream bytearr = new ByteArrayOutputStream();
			// read may return fewer bytes than asked, so the loop keeps filling the rest of the
			// header; a return of 0 or -1 stops it with m_nRecvLen short of 12.
			while (m_nRecvLen < 12) {
				result = in.read(pheadBuf, m_nRecvLen, 12 - m_nRecvLen);
				if (result > 0) {
					m_nRecvLen += result;
				} else {
					break;
				}
				// Copies only the bytes just read, which start at m_nRecvLen - result.
				bytearr.write(pheadBuf, m_nRecvLen - result, result);
			}
			JavaStruct.unpack(phead, bytearr.toByteArray());
			reverseCmdHead(phead);

			Log.i("命令::" + (phead.m_wCmdType & 0xFFFF));

			// A zero command also posts what 0 with null to every handler before the exception
			// leaves this method.
			if ((phead.m_wCmdType & 0xFFFF) == 0) {
				sendMessage(0, null);
				throw new IOException();
			}

			// The header bytes are already consumed, so processBigData starts from the body.
			if (phead.m_nExpandInfo >= 39000506 && phead.m_nExpandInfo <= 39000509) {
				processBigData(m_nRecvLen, phead, in);
				return;
			}

			if (m_nRecvLen <= 0) {
				throw new IOException();
			}

			// A command outside 32768..39099 makes the client relink, and the body is not read.
			if ((phead.m_wCmdType & 0xFFFF) < 32768 || (phead.m_wCmdType & 0xFFFF) >= 39100) { // 32768-39099 normal cmd
				client.tryReLink();
				return;
			}

			if (phead.m_nLen > 0) {// 有数据
				Log.i("cmdHeadDataLength", "dataLength = " + phead.m_nLen);
				// 10 × 1024 × 1024 = 10485760 bytes; a larger declared body returns without
				// reading it.
				if (phead.m_nLen > 10 * 1024 * 1024) {
					return;
				}
				recvData = new byte[phead.m_nLen];
				dis.readFully(recvData);
				// m_nRecvLen becomes header plus body, e.g. 12 + 100 = 112, which processServRes
				// uses to walk the frame.
				m_nRecvLen += phead.m_nLen;
				processServRes(m_nRecvLen, phead, recvData);
				client.updateLastRecvTime();
			} else { // 无数据
				// A body-less heartbeat reply clears the keep-alive state and produces no handler
				// message.
				if ((phead.m_wCmdType & 0xFFFF) == 0x80E8) {
					client.clearKeepAlive();
					Log.i("心跳正常");
					return;
				}
				sendMessage(phead.m_wCmdType, null);
			}
		} catch (StructException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Collects a large frame body in pieces and passes them to typeTradeQueryRes. The first piece
	 * is whatever in.available() reports at once; each later round polls available() up to 11
	 * times 10 ms apart, then reads what is available or, if nothing is and bytes are still owed,
	 * blocks for the exact remainder. The loop ends when a read returns 0 or less.
	 */
	private void processBigData(int m_nRecvLen, CMDHEAD phead, InputStream in) {


		byte[] firstBuf = null;
		int result = 1;
		try {
			boolean firstRead = true;
			ArrayList<byte[]> byteArrayLis = new ArrayList<>();
			byte[] readBuf;
			int availableCount = in.available();
			while (result > 0) {
				if (firstRead) {
					firstBuf = new byte[availableCount];
					m_nRecvLen += availableCount;
					result = in.read(firstBuf);

					Log.i("firstBuf", FormatTransfer.bytesToString(firstBuf));
					firstRead = false;
					continue;
				} else {
					// 拿到流中的可用长度
					availableCount = 0;
					int loop = 0;
					while (availableCount == 0) {
						availableCount = in.available();
						Thread.sleep(10);
						loop++;
						if (loop > 10) {
							break;
						}
					}

					// Bytes still owed for the whole frame including its 12-byte header, e.g.
					// m_nLen 5000 with 3012 counted so far leaves 2000.
					int remaining = phead.m_nLen + 12 - m_nRecvLen;
					if (availableCount == 0 && remaining > 0) {
						readBuf = new byte[remaining];
						// readFully blocks until the full remainder arrives or the stream ends, so
						// a positive owed count is filled in one step.
						new DataInputStream(in).readFully(readBuf);
						result = readBuf.length;
					} else {
						readBuf = new byte[availableCount];
						// With nothing owed and nothing available, readBuf is empty and read
						// returns 0, which ends the loop.
						result = in.read(readBuf);
					}
					m_nRecvLen += result;
					Log.i("availableCount", "死循环中  " + "availableCount=" + availableCount + " m_nRecvLen=" + m_nRecvLen + " result=" + result);
					Log.i("readBuf", FormatTransfer.bytesToString(readBuf));
					if (result > 0) {
						byteArrayLis.add(readBuf);
					}

				}
			}
			Log.i("readBuf", "准备进入processServRes.." + phead.m_wCmdType);
			// Only the first piece is passed as the body; the later pieces are appended as
			// extension text by ExtStr.
			typeTradeQueryRes(m_nRecvLen, phead, firstBuf, byteArrayLis);

		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();

		}
	}


	/**
	 * Converts all four header fields in place with the reverse helpers; it runs after unpacking a
	 * received header and before packing a header to send.
	 */
	private void reverseCmdHead(CMDHEAD phead) {
		phead.m_nLen = FormatTransfer.reverseInt(phead.m_nLen);
		phead.m_nExpandInfo = FormatTransfer.reverseInt(phead.m_nExpandInfo);
		phead.m_wAttr = FormatTransfer.reverseShort(phead.m_wAttr);
		phead.m_wCmdType = FormatTransfer.reverseShort(phead.m_wCmdType);
	}


	/**
	 * Decodes a received body and hands it to processNetData. m_mRecvLen starts as header plus
	 * body; each pass removes one header's worth, expands the body if bit 0x100 (zip with a 5-byte
	 * ZIPHEAD) or 0x200 (native cps) is set, screens it with processOneRes and dispatches. For one
	 * frame, e.g. m_nLen 100 and m_mRecvLen 112, the pass dispatches with 100 and then sets the
	 * count to 0, ending the loop; bad sizes return silently.
	 */
	private void processServRes(int m_mRecvLen, CMDHEAD phead, byte[] recvData) throws StructException {
		Log.i("cmdHeadData", String.format("processSerRes m_mRecvLen = %d  phead.m_nLen = %d", m_mRecvLen, phead.m_nLen));
		int sizeOfCMDHEAD = 12;
		int m_nPreDataLen;
		boolean firstFrame = true;
		byte[] btmpdata = recvData;
		while (m_mRecvLen > sizeOfCMDHEAD && phead.m_nLen <= m_mRecvLen) {
			m_mRecvLen -= sizeOfCMDHEAD;
			if (firstFrame) {
				// The first frame's body starts at index 0, so only its body length is counted;
				// frames after it also carry their own 12-byte header.
				m_nPreDataLen = phead.m_nLen;
				firstFrame = false;
			} else {
				m_nPreDataLen = sizeOfCMDHEAD + phead.m_nLen;
			}
			CMDHEAD pcmdhead = phead;
			// 带有zip压缩标志
			if ((phead.m_wAttr & 0x100) > 0) {
				// m_nOffset extra bytes follow the 5-byte ZIPHEAD before the compressed data, and
				// everything after them is inflated with Utils.unZip.
				byte[] zipHead = new byte[5];
				if (!hasBytes(btmpdata, 0, zipHead.length)) {
					return;
				}
				System.arraycopy(btmpdata, 0, zipHead, 0, zipHead.length);
				InterfaceHead.ZIPHEAD zipDataHead = new InterfaceHead.ZIPHEAD();
				JavaStruct.unpack(zipDataHead, zipHead);
				zipDataHead.m_nPreLen = FormatTransfer.reverseInt(zipDataHead.m_nPreLen);
				// Rejects a negative offset or one beyond the end before the copy below sizes its
				// buffer from it.
				if (zipDataHead.m_nOffset < 0 || !hasBytes(btmpdata, zipDataHead.m_nOffset + 5, 0)) {
					return;
				}
				byte[] headBuf = new byte[btmpdata.length - 5 - zipDataHead.m_nOffset];// 数据部分
				System.arraycopy(btmpdata, zipDataHead.m_nOffset + 5, headBuf, 0, headBuf.length);
				btmpdata = Utils.unZip(headBuf);
			} else if ((phead.m_wAttr & 0x200) > 0) {// cps压缩
				// The native decoder takes a whole frame, so the header is converted back and
				// packed ahead of the body, which changes phead itself; getMarketBaseInfo() is
				// evaluated before m_pMarketInfo.length, so stored market info is loaded first.
				byte[] dataBuf = new byte[recvData.length + sizeOfCMDHEAD];
				reverseCmdHead(phead);
				byte[] headBuf = JavaStruct.pack(phead);
				System.arraycopy(headBuf, 0, dataBuf, 0, sizeOfCMDHEAD);
				System.arraycopy(recvData, 0, dataBuf, sizeOfCMDHEAD, recvData.length);
				// 压缩数据解压
				btmpdata = UnCpsData(dataBuf, getMarketBaseInfo(), m_pMarketInfo.length);
				// The decoded frame starts with its own header, which replaces pcmdhead and gives
				// the body length to copy out; a result shorter than a header, or a body that does
				// not fit, ends processing.
				if (btmpdata == null || btmpdata.length < sizeOfCMDHEAD) {
					return;
				}
				pcmdhead = new CMDHEAD();
				JavaStruct.unpack(pcmdhead, btmpdata);
				reverseCmdHead(pcmdhead);
				if (!hasBytes(btmpdata, sizeOfCMDHEAD, pcmdhead.m_nLen)) {
					return;
				}
				headBuf = new byte[pcmdhead.m_nLen];
				System.arraycopy(btmpdata, sizeOfCMDHEAD, headBuf, 0, headBuf.length);
				btmpdata = headBuf;
			}

			if (pcmdhead != null && btmpdata != null) {
				// Frames that processOneRes screens out are dropped here without dispatch.
				if (processOneRes(pcmdhead, btmpdata)) {
					processNetData(m_mRecvLen, pcmdhead, btmpdata);
				}
			}

			// If bytes remain past this frame, the next header is read at m_nPreDataLen into phead
			// and the bytes after it become the next buffer; otherwise the count drops to 0 and
			// the loop exits.
			if (m_mRecvLen > 0) {
				if (m_nPreDataLen < m_mRecvLen) {
					m_mRecvLen -= m_nPreDataLen;
					if (!hasBytes(btmpdata, m_nPreDataLen, sizeOfCMDHEAD)
							|| !hasBytes(btmpdata, m_nPreDataLen + 1, m_mRecvLen)) {
						return;
					}
					byte[] headBuf = new byte[sizeOfCMDHEAD];
					System.arraycopy(btmpdata, m_nPreDataLen, headBuf, 0, headBuf.length);
					byte[] headBuf2 = new byte[m_mRecvLen];
					System.arraycopy(btmpdata, m_nPreDataLen + 1, headBuf2, 0, headBuf2.length);
					btmpdata = headBuf2.clone();
					JavaStruct.unpack(phead, headBuf);
					reverseCmdHead(phead);
				} else {
					m_mRecvLen = 0;
				}
			}
		}
	}

	/**
	 * Returns false, meaning no dispatch, for a 0x8002 frame whose body is not 2 bytes, for every
	 * heartbeat 0x80E8, and for a 0x80E9 frame with a 1- or 2-byte body; every other frame is
	 * dispatched.
	 */
	private boolean processOneRes(CMDHEAD pHead, byte[] data) throws StructException {
		boolean bNotice = true;
		switch (pHead.m_wCmdType & 0xFFFF) {
			case 0x8002:
				if (pHead.m_nLen != 2) {
					bNotice = false;
				}
				break;
			case 0x80E8:
				bNotice = false;
				break;
			case 0x80E9:
				if (pHead.m_nLen > 0x00 && pHead.m_nLen <= 0x02) {
					bNotice = false;
				}
				break;
			default:
				break;
		}
		return bNotice;
	}

	/**
	 * Native decoder for cps frames: takes a full frame with header plus the packed market entries
	 * and their count, and returns a frame that begins with its own header; the caller checks for
	 * null and short results.
	 */
	public native byte[] UnCpsData(byte[] recvData, byte[][] marketsInfo, int num);

	/**
	 * Native setup with the packed market entries; called after a market list is parsed and by
	 * prepareMarketInfo().
	 */
	public native void prepareMarketInfo(byte[][] marketsInfo, int num);

	/**
	 * Converts an unpacked STK_DAYSTAT in place: every element of the three arrays, then the day
	 * field.
	 */
	private void reservolSTKDaysTat(NetInterface.STK_DAYSTAT secDyna) {
		for (int i = 0; i < secDyna.m_dwOrderNum.length; i++) {
			secDyna.m_dwOrderNum[i] = FormatTransfer.reverseInt(secDyna.m_dwOrderNum[i]);
		}

		for (int i = 0; i < secDyna.m_wBuyOrderRatio.length; i++) {
			secDyna.m_wBuyOrderRatio[i] = FormatTransfer.reverseShort(secDyna.m_wBuyOrderRatio[i]);
		}

		for (int i = 0; i < secDyna.m_wSellOrderRatio.length; i++) {
			secDyna.m_wSellOrderRatio[i] = FormatTransfer.reverseShort(secDyna.m_wSellOrderRatio[i]);
		}

		secDyna.m_wDay = FormatTransfer.reverseShort(secDyna.m_wDay);
	}


	/**
	 * Converts an unpacked SEC_DYNA in place: the buy and sell price and volume arrays, the scalar
	 * prices, rates and time. The four scale-coded fields are converted and expanded with getMWord
	 * into the long fields, while their raw ints are not converted.
	 */
	private void reservolDyna(NetInterface.SEC_DYNA secDyna) {

		for (int i = 0; i < secDyna.m_dwBuyPrice.length; i++) {
			secDyna.m_dwBuyPrice[i] = FormatTransfer.reverseInt(secDyna.m_dwBuyPrice[i]);
		}

		for (int i = 0; i < secDyna.m_dwBuyVol.length; i++) {
			secDyna.m_dwBuyVol[i] = FormatTransfer.reverseInt(secDyna.m_dwBuyVol[i]);
		}

		for (int i = 0; i < secDyna.m_dwSellPrice.length; i++) {
			secDyna.m_dwSellPrice[i] = FormatTransfer.reverseInt(secDyna.m_dwSellPrice[i]);
		}

		for (int i = 0; i < secDyna.m_dwSellVol.length; i++) {
			secDyna.m_dwSellVol[i] = FormatTransfer.reverseInt(secDyna.m_dwSellVol[i]);
		}

		secDyna.m_dwHigh = FormatTransfer.reverseInt(secDyna.m_dwHigh);
		secDyna.m_dwLow = FormatTransfer.reverseInt(secDyna.m_dwLow);
		secDyna.m_dwNew = FormatTransfer.reverseInt(secDyna.m_dwNew);
		secDyna.m_dwOpen = FormatTransfer.reverseInt(secDyna.m_dwOpen);
		secDyna.m_dwOpenInterest = FormatTransfer.reverseInt(secDyna.m_dwOpenInterest);
		secDyna.m_dwSettlePrice = FormatTransfer.reverseInt(secDyna.m_dwSettlePrice);
		secDyna.lAmount = getMWord(FormatTransfer.reverseInt(secDyna.m_mAmount));
		secDyna.lInnerVol = getMWord(FormatTransfer.reverseInt(secDyna.m_mInnerVol));
		secDyna.lNowVol = getMWord(FormatTransfer.reverseInt(secDyna.m_mNowVol));
		secDyna.lVolume = getMWord(FormatTransfer.reverseInt(secDyna.m_mVolume));
		secDyna.m_nBuySellRate = FormatTransfer.reverseShort(secDyna.m_nBuySellRate);
		secDyna.m_nRiseRate = FormatTransfer.reverseShort(secDyna.m_nRiseRate);
		secDyna.m_nVolRate = FormatTransfer.reverseShort(secDyna.m_nVolRate);
		secDyna.m_time = FormatTransfer.reverseInt(secDyna.m_time);
	}

	/**
	 * Converts an unpacked SEC_STATIC in place and builds its strings. Issued share counts go
	 * through getMWord; the label uses the platform charset and the name UTF-8, both
	 * length-prefixed with the count in byte 0. A missing or short array is caught and leaves the
	 * failing string and any after it unset.
	 */
	private void reservolSecStatic(NetInterface.SEC_STATIC secStatic) {

		secStatic.m_nVolUnit = FormatTransfer.reverseShort(secStatic.m_nVolUnit);
		secStatic.lFloatIssued = getMWord(FormatTransfer.reverseInt(secStatic.m_mFloatIssued));
		secStatic.lTotalIssued = getMWord(FormatTransfer.reverseInt(secStatic.m_mTotalIssued));
		secStatic.m_dwLastClose = FormatTransfer.reverseInt(secStatic.m_dwLastClose);
		secStatic.m_dwAdvStop = FormatTransfer.reverseInt(secStatic.m_dwAdvStop);
		secStatic.m_dwDecStop = FormatTransfer.reverseInt(secStatic.m_dwDecStop);
		secStatic.m_n7DayClose = FormatTransfer.reverseInt(secStatic.m_n7DayClose);
		secStatic.m_n30DayClose = FormatTransfer.reverseInt(secStatic.m_n30DayClose);
		secStatic.m_n365DayClose = FormatTransfer.reverseInt(secStatic.m_n365DayClose);

		try {
			secStatic.mLabel = new String(secStatic.m_strLabel, 1, secStatic.m_strLabel[0]);
			secStatic.utf8Name = new String(secStatic.m_strUtf8Name, 1, secStatic.m_strUtf8Name[0], "utf-8");
		} catch (UnsupportedEncodingException | NullPointerException | IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}

	/*---- 公用函数块 -------------------------------*/
	private static boolean hasBytes(byte[] data, int offset, int len) {
		// True when len bytes from offset lie inside data, written as offset <= length - len so
		// offset + len cannot overflow; e.g. length 10 accepts offset 6 with len 4 but not len 5.
		// Null data or negative values give false, and len 0 accepts any offset up to the length.
		return data != null && len >= 0 && offset >= 0 && offset <= data.length - len;
	}

	/**
	 * Decodes a scale-coded value: the low 30 bits are the base and the top 2 bits say how many
	 * times to multiply by 16, e.g. 0x40000005 gives 5 × 16 = 80 and 0xC0000001 gives 16³ = 4096.
	 * The long result holds the largest case, near 2^30 × 4096, without overflow.
	 */
	public static long getMWord(int sd) {
		long mBase = (sd & 0x3FFFFFFF);
		int nMul = (sd & 0xC0000000) >>> 30;
		for (int i = 0; i < nMul; i++) {
			mBase *= 16;
		}
		return mBase;
	}

	/**
	 * Unpacks raw bytes into the given struct and sends it under the command type; a struct error
	 * is printed and nothing is sent.
	 */
	private void sendMessage(short cmdType, byte[] data, Object pData) {
		try {
			JavaStruct.unpack(pData, data);
			sendMessage(cmdType, pData);
		} catch (StructException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts pData to every handler with what set to cmdType unchanged; the int expand-info values
	 * used as sequence numbers go through this overload.
	 */
	private void sendMessage(int cmdType, Object pData) {
		if (CollectionUtils.isNotEmpty(handlers)) {
			synchronized (handlers) {
				for (Iterator<Handler> iterator = handlers.iterator(); iterator.hasNext(); ) {
					Handler handler = iterator.next();
					handler.sendMessage(handler.obtainMessage(cmdType, pData));
				}
			}
		}
	}

	/**
	 * Posts pData to every handler with what = cmdType & 0xFFFF, so (short) 0x80F0, which is
	 * -32528, arrives as 33008. Calls with a short argument resolve here, including expand info
	 * cast to short, which keeps only its low 16 bits.
	 */
	@Override
	public void sendMessage(short cmdType, Object pData) {
		Log.i("cmdHeadData", "sendMessage");
		if (CollectionUtils.isNotEmpty(handlers)) {
			synchronized (handlers) {
				for (Iterator<Handler> iterator = handlers.iterator(); iterator.hasNext(); ) {
					Handler handler = iterator.next();
					handler.sendMessage(handler.obtainMessage(cmdType & 0xFFFF, pData));
				}
			}
		}
	}

	/**
	 * Validates, serializes and sends one request; returns 0 when sent or when no client exists, 3
	 * when offline (after dismissing MyLog's dialog and posting null under the command), and 4
	 * when a length rule fails, in which case nothing is sent. Parts follow the header in order:
	 * String through stringToBytes, Short, Integer and Float through toLH, anything else through
	 * JavaStruct.pack.
	 */
	private int sendNetAsk(CMDHEAD pAsk, Object... data) {
		if (!NetworkUtils.isNetworkConnected()) {
			MyLog.getInstance().dismissDialog();
			sendMessage(pAsk.m_wCmdType, null);
			return 3;
		}

		int nResult = 0;
		switch (pAsk.m_wCmdType & 0xFFFF) {
			case 0x80E9:
				if (pAsk.m_nLen != 5) {
					nResult = 4;
				}
				break;
			case 0x80EA:
				// Accepts length 2 or any multiple of 4; other lengths are rejected.
				if (pAsk.m_nLen != 2 && pAsk.m_nLen % 4 != 0) {
					nResult = 4;
					break;
				}

				if (pAsk.m_nLen == 2) {
					data[0] = (short) 0;
				} else {

					// For multiples of 4, the whole varargs array must be a SERVMARKETBASECRC[]
					// passed as the array itself, and every CRC in it is zeroed before sending.
					NetInterface.SERVMARKETBASECRC[] p = (NetInterface.SERVMARKETBASECRC[]) data;
					for (int k = 0; k < p.length; k++) {
						p[k].m_nCrc = 0;
					}
				}

				break;
			case 0x80EB:
				if (pAsk.m_nLen != FormatTransfer.sizeof(NetInterface.CODETABLE_ASK.class)) {
					nResult = 4;
				}
				break;
			case 0x80EC:
				if (pAsk.m_nLen != 6) {
					nResult = 4;
				}
				break;
			case 0x80ED:
				// ZS rule: at least 7 bytes, label under 32 bytes, length exactly 7 plus the
				// label, e.g. a 6-byte label needs 13.
				NetInterface.ZS_ASK pParam = (NetInterface.ZS_ASK) data[0];
				if (pAsk.m_nLen < 7 || pParam.m_szLabel.length >= 32 || pAsk.m_nLen != 7 + pParam.m_szLabel.length) {
					nResult = 4;
				}

				break;
			case 0x80F5:
				NetInterface.FILEINFO_ASK pParam0 = (NetInterface.FILEINFO_ASK) data[0];
				// File rule: length must be the name's length byte plus 9.
				if (pAsk.m_nLen != pParam0.m_szFileName[0] + 9) {
					nResult = 4;
				}
				break;
			case 0x80F7:
				InterfaceHead.SEC_LABEL pParam2 = (InterfaceHead.SEC_LABEL) data[0];
				// Finance rule: length above 3, code under 32 bytes, code size equal to length
				// minus 3.
				if (pAsk.m_nLen <= 3 || pParam2.num >= 32 || pParam2.num != pAsk.m_nLen - 3) {
					nResult = 4;
				}
				break;
			default:
				break;
		}

		if (nResult == 0) {
			try {
				byte[] tempData;
				// Buffer is sized from the declared length plus the 12-byte header, so m_nLen must
				// cover every part; surplus bytes stay zero.
				byte[] sendData = new byte[pAsk.m_nLen + 12];
				int offset = 0;
				// Converts the caller's header object in place before packing, so its fields read
				// differently after this call.
				reverseCmdHead(pAsk);
				tempData = JavaStruct.pack(pAsk);
				System.arraycopy(tempData, 0, sendData, offset, tempData.length);
				offset += tempData.length;
				for (int i = 0; i < data.length; i++) {
					if (data[i] instanceof String) {
						tempData = FormatTransfer.stringToBytes((String) data[i]);
					} else if (data[i] instanceof Short) {
						tempData = FormatTransfer.toLH((short) data[i]);
					} else if (data[i] instanceof Integer) {
						tempData = FormatTransfer.toLH((int) data[i]);
					} else if (data[i] instanceof Float) {
						tempData = FormatTransfer.toLH((float) data[i]);
					} else {
						tempData = JavaStruct.pack(data[i]);
					}
					System.arraycopy(tempData, 0, sendData, offset, tempData.length);
					offset += tempData.length;
				}

				if (client != null) {
					Log.e("DllCall", "send data length= " + sendData.length);
					client.sendNetAsk(sendData);
				}
			} catch (StructException e) {
				e.printStackTrace();
			}
		}

		return nResult;
	}

	// 交易登录
	@Override
	public void typeTradeLogin(String username, String pass) {
		// Trade login (0x9859) with the fixed request size; the body is built by login.
		CMDHEAD pHead = new CMDHEAD();
		pHead.m_wCmdType = (short) 0x9859;
		pHead.m_nLen = InterfaceHead_Acc.sizeOfTradeLoginReq;

		login(pHead, username, pass);
	}

	/**
	 * Shared body for trade login; the caller sets the command and length. EncMode 0, local IP,
	 * version 3000, source 2 and platform 4 are fixed.
	 */
	private void login(final CMDHEAD pHead, String username, String pass) {

		Log.i("typeLogin", "UserLen= " + FormatTransfer.sizeof(InterfaceHead_Acc.USER.class) + " " + pHead.m_nLen);
		InterfaceHead_Acc.ACC_LOGIN_REQ pData = new InterfaceHead_Acc.ACC_LOGIN_REQ();
		pData.user.EncMode = 0;
		byte[] nameBuf = FormatTransfer.stringToBytes(username);
		System.arraycopy(nameBuf, 0, pData.user.name, 0, nameBuf.length);
		byte[] passBuf = FormatTransfer.stringToBytes(pass);
		System.arraycopy(passBuf, 0, pData.user.pass, 0, passBuf.length);
		pData.ip = FormatTransfer.reverseInt(NetworkUtils.getLocalIpAddress());
		pData.ver = FormatTransfer.reverseShort((short) 3000);
		pData.source = FormatTransfer.reverseShort((short) 2);
		pData.platform = 4;
		sendNetAsk(pHead, pData);
	}

	/**
	 * Reads result, right, sid, time and reserved as 8-byte values through getLong and keeps sid
	 * for getSid. It makes no length check and posts no handler message.
	 */
	@Override
	public void typeTradeLoginRes(int recvLength, CMDHEAD pHead, byte[] data) {
		int pos = 0;
		InterfaceHead_Acc.ACC_TRADE_LOGIN_RESP pData = new InterfaceHead_Acc.ACC_TRADE_LOGIN_RESP();
		pData.iResult = data[0];
		returnResult(pData.iResult);
		pos++;
		byte[] buf = new byte[8];
		System.arraycopy(data, pos, buf, 0, 8);
		pData.right = FormatTransfer.getLong(buf, 0);
		Log.i("TypeLoginRes", "right= " + FormatTransfer.bytesToHex(buf) + " " + pData.right);
		pos += 8;
		System.arraycopy(data, pos, buf, 0, 8);
		pData.sid = FormatTransfer.getLong(buf, 0);
		Log.i("TypeLoginRes", "sid received");
		pos += 8;
		System.arraycopy(data, pos, buf, 0, 8);
		pData.dwtime = FormatTransfer.getLong(buf, 0);
		Log.i("TypeLoginRes", "dwtime= " + FormatTransfer.bytesToHex(buf));
		pos += 8;
		System.arraycopy(data, pos, buf, 0, 8);
		pData.reserved3 = FormatTransfer.getLong(buf, 0);
		Log.i("TypeLoginRes", "reserved3= " + FormatTransfer.bytesToHex(buf));
		sid = pData.sid;
	}

	/**
	 * Session id from the latest trade login reply; 0 until one has been parsed.
	 */
	private long sid;
	/**
	 * Extension text from the latest successful ExtStr call or trade query reply, returned by
	 * extStr().
	 */
	private String extStr;

	// 加入组合交易
	@Override
	public void typeTradeJoin(long sid, long initAmount) {
		// Sends a TRADE_JOIN request (0x985A) with sid and initAmount.
		CMDHEAD pHead = new CMDHEAD();
		pHead.m_wCmdType = (short) 0x985A;
		pHead.m_nLen = InterfaceHead_Acc.sizeOfGetJoinReq;

		InterfaceHead_Acc.TRADE_JOIN_REQ pData = new InterfaceHead_Acc.TRADE_JOIN_REQ();
		pData.sid = FormatTransfer.reverseLong(sid);
		pData.initAmount = FormatTransfer.reverseLong(initAmount);
		sendNetAsk(pHead, pData);
	}

	/**
	 * Reads the result and stores the extension text in extStr; no handler message is posted.
	 */
	@Override
	public void typeTradeJoinRes(int recvLength, CMDHEAD pHead, byte[] data) {
		int pos = 0;
		InterfaceHead_Acc.TRADE_JOIN_RESP pData = new InterfaceHead_Acc.TRADE_JOIN_RESP();
		pData.iResult = data[pos];
		returnResult(pData.iResult);
		pos++;
		ExtStr(data, recvLength, pos);

	}

	// 下单
	public void typeTradeSubmit(long sid, String stkCode, int orderPrice, int orderQty, byte TradeType,
								final int tran_acc_id, final int m_nExpandInfo) {
		// Seven-argument form: the eight-argument one with command 0x985B.
		typeTradeSubmit(sid, stkCode, orderPrice, orderQty, TradeType, tran_acc_id, m_nExpandInfo, (short) 0x985B);
	}

	/**
	 * Places an order under a caller-chosen command, with m_nExpandInfo in the header. The code is
	 * copied by character count into a fixed array, so longer codes throw.
	 */
	@Override
	public void typeTradeSubmit(long sid, String stkCode, int orderPrice, int orderQty, byte TradeType,
								final long tran_acc_id, final int m_nExpandInfo, final short m_wCmdType) {
		CMDHEAD pHead = new CMDHEAD();
		pHead.m_wCmdType = m_wCmdType;
		pHead.m_nLen = InterfaceHead_Acc.sizeOfSubmitReq;
		pHead.m_nExpandInfo = m_nExpandInfo;
		InterfaceHead_Acc.TRADE_SUBMIT_REQ pData = new InterfaceHead_Acc.TRADE_SUBMIT_REQ();
		pData.sid = FormatTransfer.reverseLong(sid);
		byte[] codeBuf = FormatTransfer.stringToBytes(stkCode);
		System.arraycopy(codeBuf, 0, pData.StkCode, 0, stkCode.length());
		pData.tran_acc_id = FormatTransfer.reverseLong(tran_acc_id);
		pData.TradeType = TradeType;
		pData.OrderPrice = FormatTransfer.reverseInt(orderPrice);
		pData.OrderQty = FormatTransfer.reverseInt(orderQty);
		Log.e("typeTradeSubmit", "tran_acc_id=" + tran_acc_id + " TradeType=" + TradeType + " orderPrice=" + orderPrice
				+ " orderQty=" + orderQty);
		sendNetAsk(pHead, pData);
	}

	/**
	 * Uses account id 0; the int literal makes this call resolve to the seven-argument overload.
	 */
	@Override
	public void typeTradeSubmit(long sid, String stkCode, int orderPrice, int orderQty, byte TradeType, int seqID) {
		typeTradeSubmit(sid, stkCode, orderPrice, orderQty, TradeType, 0, seqID);
	}

	/**
	 * Reads the result and an 8-byte trade number, posts only the result under the command type,
	 * then updates extStr from the extension; replies to 0x985B and 0x9862 both arrive here.
	 */
	@Override
	public void typeTradeSubmitRes(int recvLength, CMDHEAD pHead, byte[] data) {
		int pos = 0;
		InterfaceHead_Acc.TRADE_SUBMIT_RESP pData = new InterfaceHead_Acc.TRADE_SUBMIT_RESP();
		pData.iResult = data[pos];
		returnResult(pData.iResult);
		pos++;
		byte[] reser3 = new byte[8];
		System.arraycopy(data, pos, reser3, 0, 8);

		pData.tradeNO = FormatTransfer.getLong(reser3, 0);
		Log.i("typeTradeSubmitRes", "TradeNo=" + pData.tradeNO);
		pos += 8;
		sendMessage(pHead.m_wCmdType, pData.iResult);
		ExtStr(data, recvLength, pos);
	}

	// 推送订阅请求
	@Override
	public void typeSubscribe(long sid, String username, long isSub) {
		// Sends a subscription request (0x985F) with sid, username and isSub.
		CMDHEAD pHead = new CMDHEAD();
		pHead.m_wCmdType = (short) 0x985F;
		pHead.m_nLen = InterfaceHead_Acc.sizeOfGetSubscribeReq;
		InterfaceHead_Acc.TRADE_SUBSCRIBE_REQ pData = new InterfaceHead_Acc.TRADE_SUBSCRIBE_REQ();
		pData.sid = FormatTransfer.reverseLong(sid);
		byte[] nameBuf = FormatTransfer.stringToBytes(username);
		System.arraycopy(nameBuf, 0, pData.username, 0, nameBuf.length);
		pData.isSub = FormatTransfer.reverseLong(isSub);
		sendNetAsk(pHead, pData);
	}

	/**
	 * ExtStr runs before the result is posted, so extStr already holds this reply's text when the
	 * message is sent.
	 */
	@Override
	public void typeSubscribeRes(int recvLength, CMDHEAD pHead, byte[] data) {
		int pos = 0;
		InterfaceHead_Acc.TRADE_SUBSCRIBE_RESP pData = new InterfaceHead_Acc.TRADE_SUBSCRIBE_RESP();
		pData.iResult = data[pos];
		returnResult(pData.iResult);
		pos++;
		ExtStr(data, recvLength, pos);
		sendMessage(pHead.m_wCmdType, pData.iResult);
	}

	// 委托撤单
	@Override
	public void typeTradeCancel(long sid, long tradeNo) {
		// Cancels an order by trade number (0x985C).
		CMDHEAD pHead = new CMDHEAD();
		pHead.m_wCmdType = (short) 0x985C;
		pHead.m_nLen = InterfaceHead_Acc.sizeOfTradeCancelReq;
		InterfaceHead_Acc.TRADE_CANCEL_REQ pData = new InterfaceHead_Acc.TRADE_CANCEL_REQ();
		pData.sid = FormatTransfer.reverseLong(sid);
		Log.i("typeTradeCancel", "TradeNo=" + tradeNo);
		pData.tradeNO = FormatTransfer.reverseLong(tradeNo);
		sendNetAsk(pHead, pData);
	}

	/**
	 * The result is posted before ExtStr runs, so extStr may still hold earlier text when the
	 * message is sent.
	 */
	@Override
	public void typeTradeCancelRes(int recvLength, CMDHEAD pHead, byte[] data) {
		int pos = 0;
		InterfaceHead_Acc.TRADE_CANCEL_RESP pData = new InterfaceHead_Acc.TRADE_CANCEL_RESP();
		pData.iResult = data[pos];
		returnResult(pData.iResult);
		pos++;
		sendMessage(pHead.m_wCmdType, pData.iResult);
		ExtStr(data, recvLength, pos);
	}

	// 查询
	@Override
	public void typeTradeQuery(long sid, String username, String stkCode, byte type, int SequID) {
		// Shortest form: no dates, account or match id, lastID 0.
		typeTradeQuery(sid, username, stkCode, type, SequID, 0L);

	}

	/**
	 * Builds a TRADE_QUERY_REQ under the given command with SequID as expand info. Username, code,
	 * dates and lastID are filled only for types below 6 or from 12 up, excluding 13 and 15; other
	 * types send only sid, type, account and match id. A non-numeric date string from KDateUtil is
	 * caught and nothing is sent.
	 */
	@Override
	public void typeTradeQuery(long sid, String username, String stkCode, byte type, int SequID, final int startDate,
							   final int endDate, long tran_acc_id, long matchId, long lastID, short cmdtype) {
		try {
			CMDHEAD pHead = new CMDHEAD();
			pHead.m_wCmdType = cmdtype;
			pHead.m_nLen = InterfaceHead_Acc.sizeOfTradeQueryReq;
			pHead.m_nExpandInfo = SequID;
			InterfaceHead_Acc.TRADE_QUERY_REQ pData = new InterfaceHead_Acc.TRADE_QUERY_REQ();
			pData.sid = FormatTransfer.reverseLong(sid);
			pData.type = type;
			pData.tran_acc_id = FormatTransfer.reverseLong(tran_acc_id);
			pData.matchId = FormatTransfer.reverseLong(matchId);
			// e.g. type 4 or 12 fills the optional fields; type 8, 13 or 15 does not.
			if ((type < 6 || type >= 12) && type != 13 && type != 15) {
				if (type != 16) {
					byte[] nameBuf = FormatTransfer.stringToBytes(username);
					System.arraycopy(nameBuf, 0, pData.username, 0, username.length());
				}

				// Types 3 and 5 never carry a code, and an empty code leaves the field zeroed.
				if ((type != 3 && type != 5) && !StringUtil.isEmpty(stkCode)) {
					byte[] codeBuf = FormatTransfer.stringToBytes(stkCode);
					System.arraycopy(codeBuf, 0, pData.StkCode, 0, stkCode.length());
				}

				// Both dates must be non-zero to be used; otherwise types 2 and 5 send 0 for both,
				// and the rest send ints parsed from KDateUtil's last-month-day and today strings.
				if (startDate != 0 && endDate != 0) {
					pData.startDate = FormatTransfer.reverseInt(startDate);
					pData.endDate = FormatTransfer.reverseInt(endDate);
				} else {
					if (type == 5 || type == 2) {
						pData.startDate = FormatTransfer.reverseInt(0);
						pData.endDate = FormatTransfer.reverseInt(0);
					} else {
						String startDateStr = KDateUtil.getLastMonthDay();
						String todayStr = KDateUtil.getTodayStr();
						Log.i("Dllcall", "startDateStr= " + startDateStr + "  todayStr= " + todayStr);
						pData.startDate = FormatTransfer.reverseInt(Integer.parseInt(startDateStr));
						pData.endDate = FormatTransfer.reverseInt(Integer.parseInt(todayStr));
					}

				}

				if (lastID != 0) {
					pData.lastID = FormatTransfer.reverseLong(lastID);
				}
			}
			sendNetAsk(pHead, pData);
		} catch (NumberFormatException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Uses the general query command 0x985D.
	 */
	@Override
	public void typeTradeQuery(long sid, String username, String stkCode, byte type, int SequID, final int startDate,
							   final int endDate, long tran_acc_id, long matchId, long lastID) {
		typeTradeQuery(sid, username, stkCode, type, SequID, startDate, endDate, tran_acc_id, matchId, lastID,
				(short) 0x985D);
	}

	/**
	 * No account or match id.
	 */
	@Override
	public void typeTradeQuery(long sid, String username, String stkCode, byte type, int seqId, final int startDate,
							   final int endDate, long lastID) {
		typeTradeQuery(sid, username, stkCode, type, seqId, startDate, endDate, 0L, 0L, lastID);
	}

	/**
	 * No date range.
	 */
	@Override
	public void typeTradeQuery(long sid, String username, String stkCode, byte type, int SequID, long lastID) {
		typeTradeQuery(sid, username, stkCode, type, SequID, 0, 0, lastID);
	}

	/**
	 * Handles every query reply (0x985D, 0x9863, 0x9864) and large frames from processBigData.
	 * Reads the result, builds the extension text from the body and any chunks, caches it in
	 * CachePool under the expand info as text, and posts it under the expand info so each caller
	 * finds its own SequID.
	 */
	@Override
	public void typeTradeQueryRes(int recvLength, CMDHEAD pHead, byte[] data, ArrayList<byte[]> byteArrayLis) {

		Log.i("进入typeTradeQueryRes=", FormatTransfer.bytesToHex(data));
		extStr = null;

		int pos = 0;
		InterfaceHead_Acc.TRADE_QUERY_RESP pData = new InterfaceHead_Acc.TRADE_QUERY_RESP();
		pData.iResult = data[pos];
		returnResult(pData.iResult);
		pos++;
		extStr = ExtStr(data, recvLength, pos, byteArrayLis);
		Log.i("DllCall", " pHead.m_wCmdType= " + pHead.m_wCmdType + "extStr= " + extStr);
		pHead.m_wCmdType = FormatTransfer.reverseShort(pHead.m_wCmdType);// 服务器传来为大端需要反转
		CachePool.getInstance().putCacheItem(String.valueOf(pHead.m_nExpandInfo), extStr);
		sendMessage(pHead.m_nExpandInfo, extStr);
	}

	/**
	 * Extension without extra chunks.
	 */
	private String ExtStr(byte[] data, int recvLength, int pos) {
		return ExtStr(data, recvLength, pos, null);
	}

	/**
	 * 解析扩展字段; 有后续分包时拼接全部分包内容
	 */
	private String ExtStr(byte[] data, int recvLength, int pos, ArrayList<byte[]> byteArrayLis) {
		// Reads a 2-byte length at pos and the text after it. Without chunks the text is kept only
		// when recvLength equals the length plus the position after the length field, e.g. pos 1
		// and length 20 need 23, else null. With a chunk list the length is ignored and all body
		// bytes after it plus every chunk are joined. On success the result also goes into extStr;
		// an exception returns null and leaves extStr unchanged.
		String str = null;
		try {
			InterfaceHead_Acc.ExtField pExt = new InterfaceHead_Acc.ExtField();
			byte[] buf = new byte[2];

			System.arraycopy(data, pos, buf, 0, 2);

			pExt.len = FormatTransfer.reverseShort(FormatTransfer.hBytesToShort(buf));
			Log.i("ExtStr", "  field.len:  " + pExt.len);
			pos += 2;
			if (pExt.len > 0) {

				byte[] ext = new byte[pExt.len];
				if (recvLength == pExt.len + pos) {
					System.arraycopy(data, pos, ext, 0, pExt.len);
					str = FormatTransfer.bytesToString(ext);
					Log.i("typeTradeQueryRes", "  buf: " + str);
				}
			}

			if (byteArrayLis != null) {
				byte[] ext = new byte[data.length - pos];
				System.arraycopy(data, pos, ext, 0, data.length - pos);
				str = FormatTransfer.bytesToString(ext);
				for (int i = 0; i < byteArrayLis.size(); i++) {
					String str1 = FormatTransfer.bytesToString(byteArrayLis.get(i));
					str += str1;
				}
			}
			extStr = str;
		} catch (Exception e) {
			e.printStackTrace();
			str = null;
		}
		return str;
	}

	// 注销登录
	@Override
	public void typeTradeLogout(long sid) {
		// Logs out of trading (0x985E) with a TRADE_QUERY_REQ that has only sid set.
		CMDHEAD pHead = new CMDHEAD();
		pHead.m_wCmdType = (short) 0x985E;
		pHead.m_nLen = InterfaceHead_Acc.sizeOfTradeQueryReq;
		InterfaceHead_Acc.TRADE_QUERY_REQ pData = new InterfaceHead_Acc.TRADE_QUERY_REQ();
		pData.sid = FormatTransfer.reverseLong(sid);
		sendNetAsk(pHead, pData);
	}

	/**
	 * Parses result and extension for logging only; no field is updated and no handler is told.
	 */
	public void typeTradeLogoutRes(int recvLength, CMDHEAD pHead, byte[] data) {
		int pos = 0;
		InterfaceHead_Acc.TRADE_SUBMIT_RESP pData = new InterfaceHead_Acc.TRADE_SUBMIT_RESP();
		pData.iResult = data[pos];
		returnResult(pData.iResult);
		pos++;

		InterfaceHead_Acc.ExtField pExt = new InterfaceHead_Acc.ExtField();
		byte[] buf = new byte[2];
		System.arraycopy(data, pos, buf, 0, 2);
		Log.i("ext", "  ext: " + FormatTransfer.bytesToHex(buf));
		pExt.len = FormatTransfer.reverseShort(FormatTransfer.hBytesToShort(buf));
		pos += 2;
		if (recvLength == pExt.len + pos) {
			pExt.str = new byte[pExt.len];
			System.arraycopy(data, pos, pExt.str, 0, pExt.len);
			pData.ext = pExt;
			Log.i("DllCall", "  pData: " + FormatTransfer.bytesToHex(pData.ext.str));
		}
	}

	// ===============================粉丝======================================
	// 查询粉丝数

	@Override
	public void typeFansNumQuery(long sid, byte querycondition, String username, int SequID) {
		// Sends a 0x9864 query that typeFansInfoQuery and queryHoldNum also use; querycondition
		// selects the query, the declared length is sizeOfQueryFansNumResp, and SequID keys the
		// reply in typeTradeQueryRes.
		CMDHEAD pHead = new CMDHEAD();
		pHead.m_wCmdType = (short) 0x9864;
		pHead.m_nLen = InterfaceHead_Acc.sizeOfQueryFansNumResp;
		pHead.m_nExpandInfo = SequID;
		InterfaceHead_Acc.QUERY_FANS_NUM_REQ pData = new InterfaceHead_Acc.QUERY_FANS_NUM_REQ();
		pData.sid = FormatTransfer.reverseLong(sid);
		pData.querycondition = querycondition;
		byte[] nameBuf = FormatTransfer.stringToBytes(username);
		System.arraycopy(nameBuf, 0, pData.username, 0, username.length());
		Log.i("DllCall", "发送查询typeFansNumQuery......");
		sendNetAsk(pHead, pData);
	}

	// 查询粉丝信息
	@Override
	public void typeFansInfoQuery(long sid, byte querycondition, String username, byte condition, // 排序条件
								  long winmin, // 胜率地板
								  long winmax, // 胜率上限
								  long totalyieldmin, // 地板收益
								  long totalyieldmax, // 总收益上限
								  int SequID, long lastight) {

		// 0x9864 query with a sort condition and win and total-yield ranges, each converted;
		// lastight is sent only when non-zero.
		CMDHEAD pHead = new CMDHEAD();
		pHead.m_wCmdType = (short) 0x9864;
		pHead.m_nLen = InterfaceHead_Acc.sizeOfQueryFansInfosReq;
		pHead.m_nExpandInfo = SequID;
		InterfaceHead_Acc.QUERY_FANS_INFOS_REQ pData = new InterfaceHead_Acc.QUERY_FANS_INFOS_REQ();
		pData.sid = FormatTransfer.reverseLong(sid);
		pData.querycondition = querycondition;
		byte[] nameBuf = FormatTransfer.stringToBytes(username);
		System.arraycopy(nameBuf, 0, pData.username, 0, username.length());
		pData.condition = condition;
		pData.winmin = FormatTransfer.reverseLong(winmin);
		pData.winmax = FormatTransfer.reverseLong(winmax);
		pData.totalyieldmin = FormatTransfer.reverseLong(totalyieldmin);
		pData.totalyieldmax = FormatTransfer.reverseLong(totalyieldmax);
		if (lastight != 0) {
			pData.lastID = FormatTransfer.reverseLong(lastight);
		}

		sendNetAsk(pHead, pData);

	}

	// 查询持仓
	@Override
	public void queryHoldNum(long sid, byte querycondition, long tran_acc_id, int SequID) {

		// 0x9864 query for the account tran_acc_id, declared length sizeOfQueryHoldNumResp.
		CMDHEAD pHead = new CMDHEAD();
		pHead.m_wCmdType = (short) 0x9864;
		pHead.m_nLen = InterfaceHead_Acc.sizeOfQueryHoldNumResp;
		pHead.m_nExpandInfo = SequID;
		InterfaceHead_Acc.QUERY_HOLD_NUM_REQ pData = new InterfaceHead_Acc.QUERY_HOLD_NUM_REQ();
		pData.sid = FormatTransfer.reverseLong(sid);
		pData.querycondition = querycondition;
		pData.tran_acc_id = FormatTransfer.reverseLong(tran_acc_id);
		Log.i("DllCall", "发送查询typeFansNumQuery......");
		sendNetAsk(pHead, pData);
	}

	/**
	 * Match trade login (0x9860) with referer, username, account id and password, plus IP, version
	 * 3000, source 2 and platform 4 as in login; the reply goes through typeTradeLoginRes, which
	 * stores the sid.
	 */
	@Override
	public void typeMatchTradeLogin(String referer, String username, String pass, long tran_acc_id) {
		CMDHEAD pHead = new CMDHEAD();
		pHead.m_wCmdType = (short) 0x9860;
		pHead.m_nLen = InterfaceHead_Acc.sizeOfMatchTradeLoginReq;

		InterfaceHead_Acc.COMTYPE_TRADE_MATCH_LOGIN pData = new InterfaceHead_Acc.COMTYPE_TRADE_MATCH_LOGIN();
		byte[] refererbuf = FormatTransfer.stringToBytes(referer);
		System.arraycopy(refererbuf, 0, pData.referer, 0, refererbuf.length);

		byte[] nameBuf = FormatTransfer.stringToBytes(username);
		System.arraycopy(nameBuf, 0, pData.username, 0, nameBuf.length);

		pData.tran_acc_id = FormatTransfer.reverseLong(tran_acc_id);

		byte[] passBuf = FormatTransfer.stringToBytes(pass);
		System.arraycopy(passBuf, 0, pData.pass, 0, passBuf.length);

		pData.ip = FormatTransfer.reverseInt(NetworkUtils.getLocalIpAddress());
		pData.ver = FormatTransfer.reverseShort((short) 3000);
		pData.source = FormatTransfer.reverseShort((short) 2);
		pData.platform = 4;
		sendNetAsk(pHead, pData);

	}

	@Override
	public long getSid() {

		return sid;
	}

	@Override
	public String extStr() {
		return extStr;
	}

	/**
	 * 打印iResult对应的状态
	 *
	 * @param iResult
	 */
	public void returnResult(int iResult) {
		// Logs a text for each known result code (0 to 10, 31, 32, 51 to 54, 97 to 99); other
		// codes log nothing, and no flow depends on it.
		switch (iResult) {
			case 0:
				Log.i("iResult: ", "成功");
				break;
			case 1:
				Log.i("iResult: ", "用户名/手机/邮箱等已存在/已被使用/已被绑定");
				break;
			case 2:
				Log.i("iResult: ", "用户名密码错误");
				break;
			case 3:
				Log.i("iResult: ", "该账号临时被禁用,请稍后重试");
				break;
			case 4:
				Log.i("iResult: ", "该IP临时禁用,请稍后重试");
				break;
			case 5:
				Log.i("iResult: ", "重试次数太多（单位时间内太多，稍后重试");
				break;
			case 6:
				Log.i("iResult: ", "验证码错误");
				break;
			case 7:
				Log.i("iResult: ", "没有最新的/更新的");
				break;
			case 8:
				Log.i("iResult: ", "未找到");
				break;
			case 9:
				Log.i("iResult: ", "会话标识sid无效/过期/不存在/身份验证失败");
				break;
			case 10:
				Log.i("iResult:", "验证码不存在");
				break;
			case 31:
				Log.i("iResult: ", "服务器是最新的, 请先下载");
				break;
			case 32:
				Log.i("iResult", "客户端是最新的,无需下载");
				break;
			case 51:
				Log.i("iResult: ", "可用资金不足(买)");
				break;
			case 52:
				Log.i("iResult: ", "可用资金不足(卖)");
				break;
			case 53:
				Log.i("iResult: ", "撤单失败,该合同号已经成交或者不存在");
				break;
			case 54:
				Log.i("iResult: ", "系统清算中, 请稍后操作");
				break;
			case 97:
				Log.i("iResult: ", "其他错误,见ext字段");
				break;
			case 98:
				Log.i("iResult: ", "请求参数错误");
				break;
			case 99:
				Log.i("iResult: ", "未知错误/系统内部错误/不可用/请稍后重试");
				break;
			default:
				break;
		}
	}

	/**
	 * Routes a decoded frame by its 16-bit command to the parser for that reply. 0x80F0 and 0x80FB
	 * share the type-list parser, 0x8107 and 0x8108 share one parser, and the trade commands are
	 * grouped per parser. Unknown commands post what 0 with null, and byteArrayLis reaches only
	 * the query parser.
	 */
	public void processNetData(int recvLength, CMDHEAD pHead, byte[] data, ArrayList<byte[]> byteArrayLis) {
		Log.i("cmdHeadData", "processNetData");
		switch (pHead.m_wCmdType & 0xFFFF) {
			case 0x8002:
				// processOneRes lets 0x8002 through only with a 2-byte body; the error code is its
				// second byte.
				byte ret = data[1];
				showErr(ret);
				break;
			case 0x80E9:
				typeXmlRes(recvLength, pHead, data);
				break;
			case 0x80EA:
				typeMarketInfoRes(recvLength, pHead, data);
				break;
			case 0x80EB:
				typeCodeTableRes(recvLength, pHead, data);
				break;
			case 0x80EC:
				typeDynaRes(recvLength, pHead, data);
				break;
			case 0x80ED:
				typeZsRes(recvLength, pHead, data);
				break;
			case 0x80EE:
				typeKLineRes(recvLength, pHead, data);
				break;
			case 0x80EF:
				typeCjmxRes(recvLength, pHead, data);
				break;
			case 0x80F0:
				typeTypeListRes(recvLength, pHead, data);
				break;
			case 0x80F1:
				typeInterestRes(recvLength, pHead, data);
				break;
			case 0x80F3:
				typeInitialRes(recvLength, pHead, data);
				break;
			case 0x80F5:
				typeFileRes(recvLength, pHead, data);
				break;
			case 0x80F6:
				typeMkFinanceRes(recvLength, pHead, data);
				break;
			case 0x80F7:
				typeSTKFINANCERes(recvLength, pHead, data);
				break;
			case 0x80F8:
				typeMkPowerRes(recvLength, pHead, data);
				break;
			case 0x80F9:
				typeSTKPOWERRes(recvLength, pHead, data);
				break;
			case 0x80FA:
				typeBlkSubClassRes(recvLength, pHead, data);
				break;
			case 0x80FB:
				typeTypeListRes(recvLength, pHead, data);
				break;
			case 0x80FC:
				typeStkBlankRes(recvLength, pHead, data);
				break;
			case 0x80FE:
				typeStkHisDayStatRes(recvLength, pHead, data);
				break;
			case 0x8102:
				typeSTKcurDaysTatRes(recvLength, pHead, data);
				break;
			case 0x8103:
				typeLabelTypeListRes(recvLength, pHead, data);
				break;
			case 0x8104:
				ShortNoticeRes(recvLength, pHead, data);
				break;
			case 0x8105:
				IndexOfferUpRes(recvLength, pHead, data);
				break;
			case 0x8106:
				MktStkBlkRes(recvLength, pHead, data);
				break;
			case 0x8107:
				typeStkInfoMineRes(recvLength, pHead, data);
				break;
			case 0x8108:
				typeStkInfoMineRes(recvLength, pHead, data);
				break;
			case 0x8109:
				typeMulDayStatRes(recvLength, pHead, data);
				break;
			case 0x810D:
				typeQueryStockRes(recvLength, pHead, data);
				break;
			case 0x810F:
				typeMobileinfoRes(recvLength, pHead, data);
				break;

			case 0x8111:
				typeBKLZLDSTKtRes(recvLength, pHead, data);// 板块指数
				break;
			case 0x8112:
				typeSTKOFBLANKRes(recvLength, pHead, data);// 板块关联股性能
				break;
			case 0x84DB: // 服务使用
				typeUsedRes(recvLength, pHead, data);
				break;
			case 0x84DC: // 注册
				typeRegisterRes(recvLength, pHead, data);
				break;
			case 0x84DD: // 登陆
				typeLoginRes(recvLength, pHead, data);
				break;
			case 0x84DE: // 更改密码
				typeUPPassRes(recvLength, pHead, data);
				break;
			case 0x84DF: // 更改资料
				typeUpInfoRes(recvLength, pHead, data);
				break;
			case 0x84E0: // 获取用户资料
				typeGetUserInfoRes(recvLength, pHead, data);
				break;
			case 0x84E1: // 获取验证码
				typeGetCodeRes(recvLength, pHead, data);
				break;
			case 0x84E2: // 绑定
				typeBindKeyRes(recvLength, pHead, data);
				break;
			case 0x84E3: // 获取用户名
				typeGetNameByKeyRes(recvLength, pHead, data);
				break;
			case 0x84E4: // 重置密码
				typeResetPassByKeyRes(recvLength, pHead, data);
				break;
			case 0x84E6: // 注册设备
				typeADDREGSETRes(recvLength, pHead, data);
				break;
			case 0x84EF: // 上传自选
				typeUploadACCRes(recvLength, pHead, data);
				break;
			case 0x84F0: // 下载自选
				typeDownLoadAccRes(recvLength, pHead, data);
				break;
			case 0x9859:
			case 0x9860: // 交易登陆
				typeTradeLoginRes(recvLength, pHead, data);
				break;
			case 0x985B:
			case 0x9862: // 下单
				typeTradeSubmitRes(recvLength, pHead, data);
				break;
			case 0x985C: // 撤单
				typeTradeCancelRes(recvLength, pHead, data);
				break;
			case 0x985D:
			case 0x9863:
			case 0x9864: // 查询
				typeTradeQueryRes(recvLength, pHead, data, byteArrayLis);
				break;
			case 0x985E: // 退出交易登录
				typeTradeLogoutRes(recvLength, pHead, data);
				break;
			case 0x985F: // 推送订阅
				typeSubscribeRes(recvLength, pHead, data);
				break;
			default:
				sendMessage(0, null);
				break;
		}
	}

	/**
	 * Posts what 0 with null first, then logs a description for the listed error bytes; other
	 * bytes produce only the message.
	 */
	private void showErr(byte ret) {
		sendMessage(0, null);
		switch (ret) {
			case (byte) 0x80:
				Log.i("err", "通用服务起始代码");
				break;
			case 0x00:
				Log.i("err", "服务代码");
				break;
			case 0x01:
				Log.i("err", "行情服务代码");
				break;
			case 0x02:
				Log.i("err", "资讯服务代码");
				break;
			case 0x03:
				Log.i("err", "账户服务代码");
				break;
			case 0x04:
				Log.i("err", "统计服务代码");
				break;
			case 0x05:
				Log.i("err", "监控服务代码");
				break;
			default:
				break;
		}
	}

}

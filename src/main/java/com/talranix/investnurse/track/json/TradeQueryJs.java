/*
 * Parses server query responses that carry a table in JSON into lists of earnings, trade, holding,
 * order, subscription, fund and account beans, plus a single fan count. Most methods cut the text
 * before the first "{", read the "Fields" array as column names, then walk each "Row" array and
 * pass each cell to the bean setter whose column name matches that cell's position.
 * personDetailJson and querySubscribeJson2 instead rebuild the object from the first "]" onward
 * and split each row's text on commas, reading cells by fixed position. The methods are static,
 * share no state and can be called in any order. Each returns null when StringUtil.isEmpty reports
 * the input empty, except queryFunsNumJson, which returns -1.
 */
package com.talranix.investnurse.track.json;

import android.util.Log;

import com.zenratra.library.util.StringUtil;
import com.talranix.investnurse.track.bean.EarningEntity;
import com.talranix.investnurse.track.bean.FansEntity;
import com.talranix.investnurse.track.bean.FansTradeEntity;
import com.talranix.investnurse.track.bean.StockHold;
import com.talranix.investnurse.trade.bean.Entrustment;
import com.talranix.investnurse.trade.bean.FunsDetails;
import com.talranix.investnurse.trade.bean.Match;
import com.talranix.investnurse.trade.bean.TransactionAccount;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static parsers. A response is expected to look like
 * {"Fields":[names...],"Row":[[cells...],...]}, where the n-th cell of each row belongs to the
 * n-th field name.
 */
public class TradeQueryJs {
	
	/**class----盈亏查询---*/

	public static ArrayList<EarningEntity> earningJson(String jsonStr) {
		try {
			if (StringUtil.isEmpty(jsonStr)) {
				return null;
			} else {
				// 截去json中第一个"{"之前的字符串
				int firstIndex = jsonStr.indexOf("{");
				// If the input contains no "{", null is returned, as for an empty input.
				if (firstIndex < 0)
					return null;
				// Keeps the text from the first "{" to the end, so for OK{"Fields":[...]} the
				// leading OK is dropped.
				jsonStr = jsonStr.substring(Math.max(firstIndex, 0), jsonStr.length());

				// object
				JSONObject json = new JSONObject(jsonStr);

				String[] str = null;
				// Fields,变量
				JSONArray array1 = json.getJSONArray("Fields");
				int array1Len;
				if (array1 != null) {
					array1Len = array1.length();
				} else {
					array1Len = 0;
				}
				// str maps a cell position to its column name: for Fields
				// ["UserId","TotalAssets"], str[0] is "UserId" and str[1] is "TotalAssets".
				str = new String[array1Len];

				for (int i = 0; i < array1Len; i++) {
					str[i] = array1.get(i).toString();
				}

				// Row
				JSONArray arrayJson = json.getJSONArray("Row");

				ArrayList<EarningEntity> entityList = new ArrayList<EarningEntity>();
				// Each row must be a JSONArray, or the cast fails. It must also have no more cells
				// than Fields has names, because str[i] is indexed by cell position.
				for (int j = 0; j < arrayJson.length(); j++) {

					JSONArray array = (JSONArray) arrayJson.get(j);
					EarningEntity entity = new EarningEntity();
					
					// With the Fields above and Row [["42","1000"]], cell 0 sets UserId to "42"
					// and cell 1 sets TotalAssets to 1000. Cells go through toString, so a quoted
					// "1000" and a bare 1000 both parse, while a decimal such as 12.5 fails
					// Long.parseLong.
					for (int i = 0; i < array.length(); i++) {
						if (str[i].equals("UserId"))
							entity.setUserId(array.get(i).toString());
						if (str[i].equals("InitBalance"))
							entity.setInitBalance(Long.parseLong(array.get(i)
									.toString()));
						if (str[i].equals("TotalMarketValue"))
							entity.setTotalMarketValue(Long.parseLong(array
									.get(i).toString()));
						if (str[i].equals("winper"))
							entity.setWinper(Long.parseLong(array.get(i)
									.toString()));
						if (str[i].equals("TotalAssets"))
							entity.setTotalAssets(Long.parseLong(array.get(i)
									.toString()));

						if (str[i].equals("TotalEarnings"))
							entity.setTotalEarnings(Long.parseLong(array.get(i)
									.toString()));
						
						if (str[i].equals("DayProfit"))
							entity.setDayProfit(Long.parseLong(array.get(i)
									.toString()));
						
						if (str[i].equals("YesterdayTotalAssets"))
							entity.setYesterdayTotalAssets(Long.parseLong(array.get(i)
									.toString()));
						
						if (str[i].equals("LastWeekTotalAssets"))
							entity.setLastWeekTotalAssets(Long.parseLong(array.get(i)
									.toString()));
						
						if (str[i].equals("WeekProfit"))
							entity.setWeekProfit(Long.parseLong(array.get(i)
									.toString()));
						
						if (str[i].equals("AvailableAmount"))
							entity.setAvailableAmount(Long.parseLong(array.get(i)
									.toString()));
						
						if (str[i].equals("MonthProfit"))
							entity.setMonthProfit(Long.parseLong(array.get(i)
									.toString()));
						
						// TotalYieldRank is the one numeric column here parsed as int, so a value
						// beyond the int range throws NumberFormatException.
						if (str[i].equals("TotalYieldRank"))
							entity.setTotalYieldRank(Integer.parseInt(array.get(i)
									.toString()));
						
						if (str[i].equals("LastModifiedTime"))
							entity.setLastModifiedTime(array.get(i)
									.toString());
						
						if (str[i].equals("UserCreateTime"))
							entity.setUserCreateTime(array.get(i)
									.toString());
						
						if (str[i].equals("nickname"))
							entity.setNickname(array.get(i)
									.toString());
						
						if (str[i].equals("TodayYield"))
							entity.setTodayYield(Long.parseLong(array.get(i)
									.toString()));
						
						if (str[i].equals("TotalYield"))
							entity.setTotalYield(Long.parseLong(array.get(i)
									.toString()));
						
						if (str[i].equals("MonthYield"))
							entity.setMonthYield(Long.parseLong(array.get(i)
									.toString()));
						
						if (str[i].equals("WeekYield"))
							entity.setWeekYield(Long.parseLong(array.get(i)
									.toString()));
					}
					entityList.add(entity);
				}

				return entityList;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;

	}
	
	/**
	 * 读取个人收益详情
	 */
	public static ArrayList<EarningEntity> personDetailJson(String jsonStr) {
		ArrayList<EarningEntity> entityList = null;
		try {

		if (StringUtil.isEmpty(jsonStr)) {
			return null;
		} else {
			// 截去第一个"]"及其后一个字符之前的内容，再补上"{"
			int firstIndex = jsonStr.indexOf("]");
			// For {"Fields":["A","B"],"Row":[["1","2"]]} the first "]" closes Fields. Skipping it
			// and the following comma leaves "Row":[["1","2"]]}, and the added "{" makes a valid
			// object that holds only Row. With no "]" at all, indexOf gives -1 and only the first
			// character is cut.
			jsonStr = jsonStr.substring(firstIndex + 2, jsonStr.length());
			jsonStr = "{" + jsonStr;

			// object
			JSONObject json = new JSONObject(jsonStr);

			// Row
			JSONArray arrayJson = json.getJSONArray("Row");
			// 遍历每个row的json

			String[] str2;

			entityList = new ArrayList<EarningEntity>();
			// Each Row entry is handled through its text form rather than as a JSONArray, so cells
			// are reached by their position in the comma split.
			for (int i = 0; i < arrayJson.length(); i++) {

				int jsonLen = (arrayJson.get(i).toString()).length();
				// A row's text looks like ["1","2"] (9 chars). substring(1, 7) drops the "[" and
				// the final quote plus "]", giving "1","2, which the split turns into "1" and "2
				// before quotes are stripped.
				String jsonString = (arrayJson.get(i).toString()).substring(1,
						jsonLen - 2);
				// Spaces are removed from the whole row text, including those inside string
				// values, before splitting.
				jsonString = jsonString.replaceAll(" ", "");
				// Splitting on commas assumes no cell value contains a comma; such a value would
				// shift every later position.
				str2 = jsonString.toString().split(",");

				EarningEntity entity = new EarningEntity();
				String[] str=new String[]{"SerialNum",
						"UserId",
						"InitBalance",
						"AvailableAmount",
						"FreezeAmount",
						"TotalMarketValue",
						"TotalAssets",
						"TotalEarnings",
						"TotalYield",
						"TotalYieldRank",
						"TotalYieldRankUpDown",
						"win",
						"lose",
						"winper",
						"YesterdayTotalEarnings",
						"YesterdayTotalYield",
						"YesterdayTotalYieldRank",
						"YesterdayTotalAssets",
						"YesterdayEarnings",
						"YesterdayYield",
						"YesterdayYieldRank",
						"TodayEarnings",
						"TodayYield",
						"TodayYieldRank",
						"TranscendNum",
						"LastWeekTotalAssets",
						"LastWeekEarnings",
						"LastWeekYield",
						"LastWeekYieldRank",
						"WeekEarnings",
						"WeekYield",
						"WeekYieldRank",
						"LastMonthTotalAssets",
						"LastMonthEarnings",
						"LastMonthYield",
						"LastMonthYieldRank",
						"MonthEarnings",
						"MonthYield",
						"MonthYieldRank",
						"UserCreateTime",
						"LastClearingTime",
						"LastModifiedTime",
						"TradeType",
						"LastOperateStockCode",
						"LastOperateStockName",
						"SubscribeNums",
						"remark"};
				for (int j = 0; j < str2.length; j++) {
				}
				/*UserId*/
				String internalValue=str2[1].replace("\"", "");
				if (!StringUtil.isEmpty(internalValue)) {
					entity.setUserId(internalValue);
				}
				/*InitBalance*/
				internalValue=str2[2].replace("\"", "");
				if (!StringUtil.isEmpty(internalValue)) {
					entity.setInitBalance(Long
							.parseLong(internalValue));
				}
				/*TotalMarketValue*/
				internalValue=str2[5].replace("\"", "");
				if (!StringUtil.isEmpty(internalValue)) {
		
					entity.setTotalMarketValue(Long
							.parseLong(internalValue));
				}
				
				/*TotalEarnings 总收益*/
				internalValue=str2[7].replace("\"", "");
				if (!StringUtil.isEmpty(internalValue)) {
		
					entity.setTotalEarnings(Long
							.parseLong(internalValue));
				}
				
				/*DayProfit 日收益*/
				internalValue=str2[21].replace("\"", "");
				if (!StringUtil.isEmpty(internalValue)) {
		
					entity.setDayProfit(Long
							.parseLong(internalValue));
				}
				
				
				/*weekProfit 周收益*/
				internalValue=str2[29].replace("\"", "");
				if (!StringUtil.isEmpty(internalValue)) {
		
					entity.setWeekProfit(Long
							.parseLong(internalValue));
				}
				
				/*monthProfit 月收益*/
				internalValue=str2[36].replace("\"", "");
				if (!StringUtil.isEmpty(internalValue)) {
		
					entity.setMonthProfit(Long
							.parseLong(internalValue));
				}
				
				
				
				entityList.add(entity);

			}
		}
		} catch (JSONException e) {
			e.printStackTrace();
			// Rows built before the failure are discarded, and the caller gets null.
			entityList=null;
		}
		return entityList;
	}
	
	
	/*class---仓位详情---*/
	
	
	public static ArrayList<FansTradeEntity> queryNewAllJson(String jsonStr) {
		try {
			if (StringUtil.isEmpty(jsonStr)) {
				return null;
			} else {
				// 截去json中第一个"{"之前的字符串
				int firstIndex = jsonStr.indexOf("{");
				// When no "{" is present, the whole text is handed to JSONObject, and its failure
				// ends in the null return.
				jsonStr = jsonStr.substring(Math.max(firstIndex, 0), jsonStr.length());

				// object
				JSONObject json = new JSONObject(jsonStr);

				String[] str = null;
				// Fields,变量
				JSONArray array1 = json.getJSONArray("Fields");
				int array1Len;
				if (array1 != null) {
					array1Len = array1.length();
				} else {
					array1Len = 0;
				}
				str = new String[array1Len];

				for (int i = 0; i < array1Len; i++) {
					str[i] = array1.get(i).toString();
				}
				ArrayList<FansTradeEntity> entityList = new ArrayList<FansTradeEntity>();
				// Row
				JSONArray arrayJson = json.getJSONArray("Row");

				for (int j = 0; j < arrayJson.length(); j++) {

					JSONArray array = (JSONArray) arrayJson.get(j);
					FansTradeEntity entity = new FansTradeEntity();
					for (int i = 0; i < array.length(); i++) {
						if (str[i].equals("UserId"))
							entity.setUserId(array.get(i).toString());
						if (str[i].equals("StockCode"))
							entity.setSecCode(array.get(i).toString());
						if (str[i].equals("TradeType"))

							entity.setDealType(array.get(i).toString());
						// ExecQty is matched twice: here as an int deal count and again below as a
						// long ExecQty. A value over the int range therefore throws here, even
						// though the long would hold it.
						if (str[i].equals("ExecQty"))

							entity.setDealCount(Integer
									.parseInt(array.get(i).toString()));
						// ExecPrice is parsed as int, so a price string with a decimal point
						// throws NumberFormatException.
						if (str[i].equals("ExecPrice")) {

							entity.setDealPrice(Integer
									.parseInt(array.get(i).toString()));

						}
						// ExecTime is stored as text without any parsing.
						if (str[i].equals("ExecTime"))

							entity.setDatestr((array.get(i).toString()));

						if (str[i].equals("ExecAmount"))

							entity.setExecAmount(Long.parseLong(array.get(i)
									.toString()));
						if (str[i].equals("ProfitAmount"))

							entity.setProfitAmount(Long.parseLong(array
									.get(i).toString()));
						if (str[i].equals("AvailableQty"))

							entity.setAvailableQty(Long.parseLong(array
									.get(i).toString()));
						if (str[i].equals("ExecQty"))

							entity.setExecQty(Long.parseLong(array.get(i)
									.toString()));

					}
					entityList.add(entity);
				}

				return entityList;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	

	/*class---我的仓位---*/
	public static ArrayList<StockHold> queryHoldJson(String jsonStr) {
		// 解析Row时出错则返回已解析的部分
		ArrayList<StockHold> entityList = null;
		try {
			if (StringUtil.isEmpty(jsonStr)) {
				return null;
			} else {
				// 截去json中第一个"{"之前的字符串
				int firstIndex = jsonStr.indexOf("{");
				jsonStr = jsonStr.substring(Math.max(firstIndex, 0), jsonStr.length());

				// object
				JSONObject json = new JSONObject(jsonStr);

				String[] str = null;
				// Fields,变量
				JSONArray array1 = json.getJSONArray("Fields");
				int array1Len;
				if (array1 != null) {
					array1Len = array1.length();
				} else {
					array1Len = 0;
				}
				str = new String[array1Len];

				for (int i = 0; i < array1Len; i++) {
					str[i] = array1.get(i).toString();
				}
				// The list exists before Row is read. A JSONException while walking rows therefore
				// returns the holdings already added, while one raised before this point returns
				// null.
				entityList = new ArrayList<StockHold>();
				// Row
				JSONArray arrayJson = json.getJSONArray("Row");

				for (int j = 0; j < arrayJson.length(); j++) {

					JSONArray array = (JSONArray) arrayJson.get(j);
					StockHold entity = new StockHold();
					for (int i = 0; i < array.length(); i++) {

						if (str[i].equals("SerialNum"))
							entity.setSerialNum(Long.parseLong(array.get(i).toString()));
						
						if (str[i].equals("UserId"))
							entity.setUserId(array.get(i).toString());
						
						if (str[i].equals("StockCode"))
							entity.setStockCode(array.get(i).toString());
						
						if (str[i].equals("AvailableQty"))
							entity.setAvailableQty(Long.parseLong(array.get(i).toString()));
						
						if (str[i].equals("TotalQty"))
							entity.setTotalQty(Long.parseLong(array.get(i).toString()));
						
						if (str[i].equals("AverageCost"))
							entity.setAverageCost(Long.parseLong(array.get(i).toString()));
						
						if (str[i].equals("Profit"))
							entity.setProfit(Long.parseLong(array.get(i).toString()));
						
						if (str[i].equals("LatestPrice"))
							entity.setLatestPrice(Long.parseLong(array.get(i).toString()));
						
						if (str[i].equals("MarketValue"))
							entity.setMarketValue(Long.parseLong(array.get(i).toString()));

					}
					entityList.add(entity);
				}

				return entityList;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return entityList;
	}
	
	
	
	
	/**
	 * Turns each row into an Entrustment. OrderTime, TradeType and OrderState stay as text, while
	 * the quantity, price, fare and amount columns must be whole numbers for Long.parseLong.
	 */
	public static ArrayList<Entrustment> queryEnstrument(String jsonStr) {
		// 解析Row时出错则返回已解析的部分
		ArrayList<Entrustment> entityList = null;
		try {
			if (StringUtil.isEmpty(jsonStr)) {
				return null;
			} else {
				// 截去json中第一个"{"之前的字符串
				int firstIndex = jsonStr.indexOf("{");
				jsonStr = jsonStr.substring(Math.max(firstIndex, 0), jsonStr.length());

				// object
				JSONObject json = new JSONObject(jsonStr);

				String[] str = null;
				// Fields,变量
				JSONArray array1 = json.getJSONArray("Fields");
				int array1Len;
				if (array1 != null) {
					array1Len = array1.length();
				} else {
					array1Len = 0;
				}
				str = new String[array1Len];

				for (int i = 0; i < array1Len; i++) {
					str[i] = array1.get(i).toString();
				}
				// Creating the list here gives the same partial-result behaviour on JSONException
				// as queryHoldJson.
				entityList = new ArrayList<Entrustment>();
				// Row
				JSONArray arrayJson = json.getJSONArray("Row");

				for (int j = 0; j < arrayJson.length(); j++) {

					JSONArray array = (JSONArray) arrayJson.get(j);
					Entrustment entity = new Entrustment();
					for (int i = 0; i < array.length(); i++) {

						if (str[i].equals("SerialNum"))
							entity.setSerialNum(Long.parseLong(array.get(i).toString()));
						
						if (str[i].equals("UserId"))
							entity.setUserId(array.get(i).toString());
						
						if (str[i].equals("StockCode"))
							entity.setStockCode(array.get(i).toString());
						
						if (str[i].equals("OrderTime"))
							entity.setOrderTime(array.get(i).toString());
						
						if (str[i].equals("TradeType"))
							entity.setTradeType(array.get(i).toString());
						
						if (str[i].equals("OrderState"))
							entity.setOrderState(array.get(i).toString());
						
						if (str[i].equals("OrderQty"))
							entity.setOrderQty(Long.parseLong(array.get(i).toString()));
						
						if (str[i].equals("OrderPrice"))
							entity.setOrderPrice(Long.parseLong(array.get(i).toString()));
						
						if (str[i].equals("Fare"))
							entity.setFare(Long.parseLong(array.get(i).toString()));
						
						if (str[i].equals("ExecAmount"))
							entity.setExecAmount(Long.parseLong(array.get(i).toString()));
						
						if (str[i].equals("OrderAmount"))
							entity.setOrderAmount(Long.parseLong(array.get(i).toString()));

					}
					entityList.add(entity);
				}

				return entityList;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return entityList;
	}
	
	/*class---我订阅的人----*/
	public static ArrayList<FansEntity> querySubscribeJson(String jsonStr) {
		// 解析Row时出错则返回已解析的部分
		ArrayList<FansEntity> entityList = null;
		try {
			if (StringUtil.isEmpty(jsonStr)) {
				return null;
			} else {
				// 截去json中第一个"{"之前的字符串
				int firstIndex = jsonStr.indexOf("{");
				jsonStr = jsonStr.substring(Math.max(firstIndex, 0), jsonStr.length());

				// object
				JSONObject json = new JSONObject(jsonStr);

				String[] str = null;
				// Fields,变量
				JSONArray array1 = json.getJSONArray("Fields");
				int array1Len;
				if (array1 != null) {
					array1Len = array1.length();
				} else {
					array1Len = 0;
				}
				str = new String[array1Len];

				for (int i = 0; i < array1Len; i++) {
					str[i] = array1.get(i).toString();
				}
				entityList = new ArrayList<FansEntity>();
				// Row
				JSONArray arrayJson = json.getJSONArray("Row");

				for (int j = 0; j < arrayJson.length(); j++) {

					JSONArray array = (JSONArray) arrayJson.get(j);
					FansEntity entity = new FansEntity();
					
					for (int i = 0; i < array.length(); i++) {

						if (str[i].equals("UserId"))
							entity.setUserId(array.get(i).toString());
						
						if (str[i].equals("ClientId"))
							entity.setUserName(array.get(i).toString());
						if (str[i].equals("TotalYield"))
							entity.setTotalYield(Long.parseLong(array.get(i).toString()));
						// Each win value is logged before it is parsed, so a bad value appears in
						// the log just before the NumberFormatException it causes.
						if (str[i].equals("win")) {
							Log.i("TradeQuery","Win= "+ array.get(i).toString());
							entity.setWin(Integer.parseInt(array.get(i).toString()));
						}
						
					}
					entityList.add(entity);
				}

				return entityList;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return entityList;
	}
	
	/**class----粉丝数量---*/
	public static int queryFunsNumJson(String jsonStr){
		int funsNum = -1;
		if (StringUtil.isEmpty(jsonStr)) {
			return -1;
		} else {
			try {
				int firstIndex = jsonStr.indexOf("{");
				jsonStr = jsonStr.substring(Math.max(firstIndex, 0), jsonStr.length());
				JSONObject json = new JSONObject(jsonStr);

				String[] str = null;
				// Fields,变量
				JSONArray array1 = json.getJSONArray("Fields");
				int array1Len;
				if (array1 != null) {
					array1Len = array1.length();
				} else {
					array1Len = 0;
				}
				str = new String[array1Len];

				for (int i = 0; i < array1Len; i++) {
					str[i] = array1.get(i).toString();
				}
				
				// Row
				JSONArray arrayJson = json.getJSONArray("Row");

				// Every row is scanned and later rows overwrite funsNum: with Fields ["FansNums"]
				// and Row [["3"],["5"]], the result is 5.
				for (int j = 0; j < arrayJson.length(); j++) {

					JSONArray array = (JSONArray) arrayJson.get(j);
					
					for (int i = 0; i < array.length(); i++) {

						if (str[i].equals("FansNums")){
							funsNum = Integer.parseInt(array.get(i).toString());
						}
					}
				}

			} catch (JSONException e) {
				// If a JSONException comes after a count was read, that count is still returned.
				e.printStackTrace();
			}
		}
		return funsNum;
	}
	
	
	/**class----我订阅的人---*/
	public static ArrayList<FansEntity> querySubscribeJson2(String jsonStr) {
		// 解析Row时出错则返回已解析的部分
		ArrayList<FansEntity> entityList = null;
		try {

		if (StringUtil.isEmpty(jsonStr)) {
			return null;
		} else {
			// 截去第一个"]"及其后一个字符之前的内容，再补上"{"
			int firstIndex = jsonStr.indexOf("]");
			jsonStr = jsonStr.substring(firstIndex + 2, jsonStr.length());
			jsonStr = "{" + jsonStr;

			// object
			JSONObject json = new JSONObject(jsonStr);
			
			String[] str = new String[]{"SerialNum",
					"UserId",
					"ClientId",
					"TotalYield",
					"win",
					"nickname"
					};

			// Row
			JSONArray arrayJson = json.getJSONArray("Row");
			// 遍历每个row的json

			String[] str2;

			entityList = new ArrayList<FansEntity>();
			for (int i = 0; i < arrayJson.length(); i++) {

				// Unlike personDetailJson, spaces are kept here. The last cell of a row loses its
				// closing quote and bracket to the substring, but that position is not read.
				int jsonLen = (arrayJson.get(i).toString()).length();
				String jsonString = (arrayJson.get(i).toString()).substring(1,
						jsonLen - 2);
				str2 = jsonString.toString().split(",");

				FansEntity entity = new FansEntity();
				for (int j = 0; j < str2.length; j++) {
				}
				/*UserId 用户Id*/
				String internalValue=str2[1].replace("\"", "");
				if (!StringUtil.isEmpty(internalValue)) {
					entity.setUserId(internalValue);
				}
				/*ClientId 用户名*/
				internalValue=str2[2].replace("\"", "");
				if (!StringUtil.isEmpty(internalValue)) {
					entity.setUserName(internalValue);
				}
				/*订阅总收益*/
				internalValue=str2[3].replace("\"", "");
				if (!StringUtil.isEmpty(internalValue)) {
		
					entity.setTotalYield(Long
							.parseLong(internalValue));
				}
				
				entityList.add(entity);

			}
		}
		} catch (JSONException e) {
			// On JSONException the rows added so far are returned, or null if the list was never
			// created.
			e.printStackTrace();
		}
		
		return entityList;
	}
	
	
	
	/**class----资金明细---*/
	public static ArrayList<FunsDetails> queryFunsDetails(String jsonStr){
		FunsDetails funsDetails = null;
		ArrayList<FunsDetails> funsList = null;
		if (StringUtil.isEmpty(jsonStr)) {
			return funsList;
		} else {
			funsList = new ArrayList<FunsDetails>();
			try {
				int firstIndex = jsonStr.indexOf("{");
				jsonStr = jsonStr.substring(Math.max(firstIndex, 0), jsonStr.length());
				JSONObject json = new JSONObject(jsonStr);
				String[] str = null;
				// Fields,变量
				JSONArray array1 = json.getJSONArray("Fields");
				int array1Len;
				if (array1 != null) {
					array1Len = array1.length();
				} else {
					array1Len = 0;
				}
				str = new String[array1Len];

				for (int i = 0; i < array1Len; i++) {
					str[i] = array1.get(i).toString();
				}
				// Row
				JSONArray arrayJson = json.getJSONArray("Row");
				for (int j = 0; j < arrayJson.length(); j++) {
					JSONArray array = (JSONArray) arrayJson.get(j);
					funsDetails = new FunsDetails();
					for (int i = 0; i < array.length(); i++) {
						
						if (str[i].equals("UserId"))
							funsDetails.setUserId(array.get(i).toString());
						// Todayfunds must be a whole number, while fundstime is kept as text.
						if (str[i].equals("Todayfunds"))
							funsDetails.setTodayfunds(Long.parseLong(array.get(i).toString()));
						if (str[i].equals("fundstime"))
							funsDetails.setFundstime(array.get(i).toString());
							
					}
					funsList.add(funsDetails);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return funsList;
	}
	
	/** 委托账户列表 */
	public static ArrayList<TransactionAccount> queryTransactionAccount(String jsonStr){
		TransactionAccount funsDetails = null;
		ArrayList<TransactionAccount> funsList = null;
		if (StringUtil.isEmpty(jsonStr)) {
			return funsList;
		} else {
			funsList = new ArrayList<TransactionAccount>();
			try {
				int firstIndex = jsonStr.indexOf("{");
				jsonStr = jsonStr.substring(Math.max(firstIndex, 0), jsonStr.length());
				JSONObject json = new JSONObject(jsonStr);
				String[] str = null;
				// Fields,变量
				JSONArray array1 = json.getJSONArray("Fields");
				int array1Len;
				if (array1 != null) {
					array1Len = array1.length();
				} else {
					array1Len = 0;
				}
				str = new String[array1Len];

				for (int i = 0; i < array1Len; i++) {
					str[i] = array1.get(i).toString();
				}
				// Row
				JSONArray arrayJson = json.getJSONArray("Row");
				for (int j = 0; j < arrayJson.length(); j++) {
					JSONArray array = (JSONArray) arrayJson.get(j);
					funsDetails = new TransactionAccount();
					for (int i = 0; i < array.length(); i++) {
						
						if (str[i].equals("tacc_id"))
							funsDetails.setTacc_id(Integer.parseInt(array.get(i).toString()));
						if (str[i].equals("acc_owner_type"))
							funsDetails.setAcc_owner_type(array.get(i).toString());
						if (str[i].equals("acc_owner"))
							funsDetails.setAcc_owner(array.get(i).toString());
							
					}
					funsList.add(funsDetails);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return funsList;
	}	
	
	
	/** Match列表，只保留acc_status为1的项 */
	public static ArrayList<Match> queryMatch(String jsonStr){
		Match funsDetails = null;
		ArrayList<Match> funsList = null;
		if (StringUtil.isEmpty(jsonStr)) {
			return funsList;
		} else {
			funsList = new ArrayList<Match>();
			try {
				int firstIndex = jsonStr.indexOf("{");
				jsonStr = jsonStr.substring(Math.max(firstIndex, 0), jsonStr.length());
				JSONObject json = new JSONObject(jsonStr);
				String[] str = null;
				// Fields,变量
				JSONArray array1 = json.getJSONArray("Fields");
				int array1Len;
				if (array1 != null) {
					array1Len = array1.length();
				} else {
					array1Len = 0;
				}
				str = new String[array1Len];

				for (int i = 0; i < array1Len; i++) {
					str[i] = array1.get(i).toString();
				}
				// Row
				JSONArray arrayJson = json.getJSONArray("Row");
				for (int j = 0; j < arrayJson.length(); j++) {
					JSONArray array = (JSONArray) arrayJson.get(j);
					// Each row gets a fresh Match, so items already kept are not changed by later
					// rows.
					funsDetails = new Match();
					for (int i = 0; i < array.length(); i++) {
						
						if (str[i].equals("tacc_id"))
							funsDetails.setTacc_id(Integer.parseInt(array.get(i).toString()));
						if (str[i].equals("acc_status"))
							funsDetails.setAcc_status(Integer.parseInt(array.get(i).toString()));
						if (str[i].equals("mtitle"))
							funsDetails.setMtitle(array.get(i).toString());
						if (str[i].equals("acc_owner_type"))
							funsDetails.setAcc_owner_type(array.get(i).toString());
						

							
					}
					// For three rows with acc_status 1, 0 and 2, only the first row is added.
					if(funsDetails.getAcc_status()==1){
					    funsList.add(funsDetails);
					}
					// This log line runs for every row, whether it was kept or not.
					Log.i("queryFunsDetails","tacc_id= "+funsDetails.getTacc_id()+"mtitle= "+funsDetails.getMtitle());
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return funsList;
	}		
}

/*
 * Sells game products through Google Play in-app billing using IabHelper. configDeveloperInfo
 * builds the helper on the GL thread and starts asynchronous setup; on success it marks billing
 * ready and queries the inventory, whose listener consumes leftover consumables and records owned
 * non-consumables. payForProduct checks readiness and the product code, answers owned
 * non-consumables at once, and otherwise launches the purchase flow, whose listener consumes
 * consumables before reporting. Every outcome goes to IAPWrapper.onPayResult as code 0 with the
 * SKU or code 1 with a message, and release disposes the helper when FanActivity is destroyed.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Inventory;
import com.example.android.trivialdrivesample.util.Purchase;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Random;
import java.util.Set;

public class GooglePay implements InterfaceIAP{
    private static final String LOG_TAG = "GooglePay";
    private static Activity mContext = null;
    /**
     * Consumable SKUs: each is consumed after purchase so it can be bought again, and any still
     * owned at startup is consumed by the inventory listener.
     */
    private static final String[] consumedProductNames = new String[] {
									"mv.finder.tool.x10",			
									"mv.finder.tool.x25",			
									"mv.finder.tool.x70",
									"mv.finder.tool.x150"
    							};
    public static GooglePay mAdapter = null;
    
    private static final String[] unconsumedProductNames = new String[]{
    								"mv.fullgame.unlock"    								  
    								};
    
    //true if billing service is connected now
    private boolean iap_is_ok = false;
    private String errorMes = "";
    /**
     * Shared by all instances and post-incremented per purchase launch, so the first flow uses 1
     * and the next 2.
     */
    static int m_requestCode = 1;
    //none consume product in owned items
    private Set<String> m_buyedUnConsumeProducts = new HashSet<String>();

	/**
	 * Public because FanActivity passes activity results to it and release disposes it; null until
	 * configDeveloperInfo's GL-thread task runs, and null again after release.
	 */
	public IabHelper mHelper;

    private String mDevelopPayLoad = "";
    
    public GooglePay(Context context) {
        mContext = (Activity)context;
        mAdapter = this;
        // A 100-character random payload is made once per instance and sent with every purchase
        // this instance launches.
        mDevelopPayLoad = _getRandomString(100);
    }
    
    protected static void LogE(String msg, Exception e) {
        Log.e(LOG_TAG, msg, e);
        e.printStackTrace();
    }
    
    protected static void LogD(String msg) {
        Log.d(LOG_TAG, msg);
    }
    
    @Override
    public void configDeveloperInfo(Hashtable<String, String> cpInfo) {
    	// Without an "appid" entry nothing is set up, iap_is_ok is not set by this call and
    	// payForProduct keeps failing.
    	final String appId = cpInfo.get("appid");
    	if (appId != null) {
    		PluginWrapper.runOnGLThread(new Runnable(){
				@Override
				public void run() {
							
		    	mHelper = new IabHelper(mContext, appId);
		   	    // 是否打开debug， 发布时为false
				mHelper.enableDebugLogging(false);
		   	    //开始异步初始化，回调函数在初始化结束才被调用
		        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
		   			
		   	          @Override
		                public void onIabSetupFinished(IabResult result) {
		   	              if (!result.isSuccess()) {
		   	            	  LogD("Problem setting up in-app billing: " + result.getMessage());
		                      errorMes = result.getMessage();
		   	                  return;
		   	              }
		   	              // mHelper may have been cleared by release while setup was running; in
		   	              // that case billing is not marked ready.
		   	              if ( mHelper != null) {
		   	            	 iap_is_ok = true;
			                 /*
		   	            	 * 在此进行查询，如果有token没有被消耗，就去消耗品消耗
		   	            	 */
			         		// At this point we can query for purchases.
			         		mHelper.queryInventoryAsync(mGotInventoryListener);
			         			   	            	   	
		   	              }
		                }
		            });
			}
		});
	    }
	}

    
	@Override
	public void payForProduct(Hashtable<String, String> cpInfo) {
		// Until setup succeeds, and after release, requests fail with code 1 without touching the
		// helper.
		if (!iap_is_ok) {
			payResult(1, "error:" + errorMes);
			return;
		}
		LogD("regerett*******调用支付开始" + cpInfo);
		if (cpInfo!= null && !cpInfo.isEmpty()) {
			final String productCode = cpInfo.get("productcode");
			if (productCode == null) {
				payResult(1, "没正确传递参数，需要productcode字段");
				return;
			}			
			// 该产品为非消耗品，并且已经购买过
			if ( m_buyedUnConsumeProducts.contains(productCode) ) {
				payResult(0, productCode);
				return;
			}
			//开始支付
			PluginWrapper.runOnGLThread(new Runnable(){
				@Override
				public void run() {
					// The purchase flow is started on the GL thread, the same thread that created
					// the helper.
					mHelper.launchPurchaseFlow(mContext, productCode, m_requestCode++,
                        mPurchaseFinishedListener, mDevelopPayLoad);
				}
			});
			
			
		} else {
			payResult(1, "没传递参数,需要productcode字段");
		}
		
	}

	@Override
	public void setDebugMode(boolean debug) {
		
	}

	@Override
	public String getSDKVersion() {
		return null;
	}

	@Override
	public String getPluginVersion() {
		return null;
	}
	
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
	   @Override
	   public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
		   LogD("regerett**cancan***开始调用支付");
		   
		   if (mHelper == null){
			   payResult(1, "Error");
			   return;
		   }
		   if (result.isFailure()) {
		   	   //支付不成功
		       payResult(1, result.toString());
		       return;
		   }
		   LogD("regerett**cancan***支付成功，开始调用消耗");
		   // Consumables are reported only after consumption finishes, so a failed consume yields
		   // code 1 even though the purchase went through.
		   boolean isConsume = _isConsumedProduct(purchase.getSku());
		   if ( isConsume ) {
			   mHelper.consumeAsync(purchase, mConsumeFinishedListener);  
		   }
		   else {
		   	   payResult(0, purchase.getSku());
		   }           
	   }
   };

   /**
    * Shared by the purchase flow and the startup inventory sweep, so consuming a leftover
    * consumable at startup also reports code 0 with its SKU.
    */
   IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener(){
			@Override
			public void onConsumeFinished(Purchase purchase, IabResult result) {
				if (mHelper == null){
					   payResult(1, "Error");
					   return;
				}
	            if (result.isSuccess()) {
	            	LogD("regerett**cancan***消耗成功");
	            	payResult(0, purchase.getSku());
	            }else {
	            	payResult(1, "consume error :" + result.toString() );
	            }
			}   
   };
   
   IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
       @Override
       public void onQueryInventoryFinished(IabResult result, Inventory inventory){
          // Have we been disposed of in the meantime? If so, quit.
          LogD("regerett***cancan***Query inventory finished.");
          // Stops if the helper was released during the query or the query failed; nothing is
          // consumed or recorded then.
          if (mHelper == null || result.isFailure()) return;

          //循环消耗之前不正常退出支付的消耗品
          //检测每个自身支持的支付消耗品的状态，如果状态是Ready，就去消耗，否则不动
          for ( int i = 0; i < consumedProductNames.length; i++) {
        	  Purchase purchase = inventory.getPurchase(consumedProductNames[i]);
        	  // Each consumable found in the inventory starts its own asynchronous consume.
        	  if (purchase != null && verifyDeveloperPayload(purchase)) {
        		  LogD("regerett***cancan***开始消耗"+consumedProductNames[i]);
        		  mHelper.consumeAsync(inventory.getPurchase(consumedProductNames[i]), mConsumeFinishedListener);
        	  }	
          }
          
          //记录此游戏支持的非消耗品有没有已经支付，如果支付过，就不再调用支付
          for ( int i = 0; i < unconsumedProductNames.length; i++) {
        	  Purchase purchase = inventory.getPurchase(unconsumedProductNames[i]);
        	  if (purchase != null && verifyDeveloperPayload(purchase)) {
        		  m_buyedUnConsumeProducts.add(unconsumedProductNames[i]);
        	  }	
          }     
       }
   };
    
   
   private static void payResult(int ret, String msg){
	   IAPWrapper.onPayResult(mAdapter, ret, msg);
   }

   // The payload is read but not compared; every purchase is accepted
   boolean verifyDeveloperPayload(Purchase p) {
       p.getDeveloperPayload();
       return true;
   }
       
   /**
    * Each character is drawn from 36 letters and digits with nextInt(36); for length 100 the loop
    * runs 100 times.
    */
   private String _getRandomString(int length){
		String base = "abcdefghijklmnopqrstuvwxyz0123456789";
		Random random = new Random();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < length; i++){
		int number = random.nextInt(base.length());
		sb.append(base.charAt(number));
	}
       return sb.toString();
   }
       
   /**
    * Linear search of the consumable list; a non-consumable like mv.fullgame.unlock, an unknown
    * SKU or null returns false.
    */
   private boolean  _isConsumedProduct(String productName){
	   //检测是否为consumed product
	   for (int i = 0; i < consumedProductNames.length; i++){
		   if (consumedProductNames[i].equals(productName)){
			   return true;
		   }
	   }
	   return false;
   }
   
   public static void release() {	   
	   // Does nothing before configDeveloperInfo has built a helper or after an earlier release;
	   // otherwise the helper is disposed and billing is marked not ready.
	   if ( mAdapter != null && mAdapter.mHelper != null) {
		   mAdapter.mHelper.dispose();
		   mAdapter.mHelper = null;
		   mAdapter.iap_is_ok = false;		   
	   }
   }
}

/*
 * Loads text assets and turns int arrays back into strings. readAsset reads an asset line by line
 * as UTF-8. decode runs the RC4 stream cipher, taking its key from the first 16 entries and
 * XOR-ing the remaining entries with the keystream.
 */
package app.widget;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;

public class StringDecoder {
	
    public static String readAsset(Context context,String assetName){
		// Stays empty if the asset can't be opened or read; the error is only printed.
		String result="";
		try (InputStream is = context.getAssets().open(assetName))
		{
		    InputStreamReader isr=new InputStreamReader(is,"UTF-8");
		    BufferedReader reader = new BufferedReader(isr);
		    StringBuilder out= new StringBuilder();
		    String line;
		    while ((line = reader.readLine()) != null) 
		    {
		        out.append(line);
		        // Every line, the last included, gets '\n', so "\r\n" endings become "\n" and any
		        // non-empty result ends with a newline.
		        out.append('\n');
		    }
		    result=out.toString();
		} 
		catch (IOException e) 
		{
		    e.printStackTrace();
		}
		return result;
    }

	/**
		该函数用来解密
		整数数组传递给参数，获取解密字符串
	*/
	public static String decode(final int[] garbledMessage)
	{
	//首先处理得到明文的密钥
	final int[] key = Arrays.copyOfRange(garbledMessage,0,16);
	//在此完成对于删除密钥后的编码数组的重定义
	final int[] encodedMessage = Arrays.copyOfRange(garbledMessage, key.length,garbledMessage.length);

	//其次要准备解密结果的字节
	final byte[] message = new byte[encodedMessage.length];

		// An array shorter than 16 makes the second copyOfRange throw, because its start passes
		// its end; exactly 16 entries give an empty string.
		int prtindex;
		int i;
		int y=0;
		int x=0;

    	final int[] ka=new int[256];
    	final int[] s = new int[256];

		for (i=0;i<256;i++)
		{
			ka[i]=key[i % key.length];
			s[i]=i;
		}
		for (i=0;i<256;i++)
		{
			// Key values need to be non-negative: a negative sum leaves a negative remainder in
			// Java and would index s out of range.
			x=(x+s[i] + ka[i])% 256;
			int imed = s[i];
			s[i] = s[x];
			s[x] = imed;
		}
		x=0;
		for (prtindex=0;prtindex<message.length;prtindex++)
		{
			x=(x+1) % 256;
			y=(y+s[x]) % 256;
			int imed = s[x];
			s[x] = s[y];
			s[y] = imed;
			message[prtindex] = (byte)(encodedMessage[prtindex] ^ s[(s[x]+s[y]) % 256]);
		}


	// The bytes become a String in the platform default charset.
	return new String(message);

	}
}

/*
 * Computes a request signature by reflection. Every field declared from the object's class up to,
 * but excluding, BaseHttpParameter is read, sorted by name and joined as name=value pairs, and the
 * result is hashed with MD5.
 */
package com.weibo.game.eversdk.utils;

import com.weibo.game.network.request.annotation.BaseHttpParameter;
import com.weibo.game.security.MD5;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 网络请求工具类.
 * 
 *
 */
public class NetUtils {
	public static String APPKEY = "F752162D";
	public static String getSign(Object object,String password,String ignore_field) throws Exception
	{
		try
		{
			Field[] fields = null;
			Class<?> clazz = object.getClass();
			while(clazz != BaseHttpParameter.class)
			{
				if (fields == null){
					fields = clazz.getDeclaredFields();
				}else{
					Field[] childField = clazz.getDeclaredFields();
					if(childField.length!=0){
						int length=fields.length;
						fields=Arrays.copyOf(fields, fields.length+childField.length);
						System.arraycopy(childField, 0, fields, length, childField.length);
					}
				}
				clazz=clazz.getSuperclass();
			}
			if(fields == null)
				return null;
			Arrays.sort(fields, new Comparator<Field>(){
				@Override
				public int compare(Field lhs, Field rhs) {
					return lhs.getName().compareTo(rhs.getName());
				}
			});
			StringBuilder sign = new StringBuilder();
			for(Field f:fields)
			{
				f.setAccessible(true);
				Object o = f.get(object);
				// Null values and the field named by ignore_field are left out of the signed
				// string.
				if(ignore_field.equals(f.getName()) || o == null)
					continue;
				sign.append(f.getName()).append("=").append(o.toString()).append("&");
			}
			if(sign.length() > 0)
			{
				sign.deleteCharAt(sign.length()-1);
				// For example, fields a=1 and b=2 give a=1&b=2|H, where H is the MD5 of password
				// followed by APPKEY; the method returns the MD5 of that whole string.
				sign.append("|").append(MD5.md5sum(password+APPKEY));
				return MD5.md5sum(sign.toString());
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		// Null is returned when no fields were found, when every value was skipped, or when an
		// exception was thrown.
		return null;
	}

}

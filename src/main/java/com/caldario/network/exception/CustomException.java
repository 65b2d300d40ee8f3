package com.caldario.network.exception;

import java.io.IOException;

/**
 * Thrown by the response converter for the code 500 and 600 replies, so callers can tell these
 * apart from network failures.
 */
public class CustomException extends IOException {
    public CustomException(String msg){
        super(msg);
    }

    /**
     * 是否为特定异常
     * @param e
     * @return false 不为token异常 true token异常
     */
   public static boolean isTokenExcep(Throwable e){
      if(e instanceof CustomException){
         return true;
      }
      return false;
   }

}

/*
 * Status strings that Client compares against a response's "s" field.
 */
package fm.liveswitch.xirsys.v3;

class TurnResponseStatus{
    public static String getError(){
        return "error";
    }

    public static String getOK(){
        return "ok";
    }
}

package unnamed;

import com.syvetor.vipgift.StringDecoder;

import java.math.BigDecimal;

public class NumberFormatUtils {

    public static boolean isNumeric(String str) {
        long t=System.currentTimeMillis();
        if (str == null) {
            long t2;
            if((t2=(System.currentTimeMillis()-t))>1686041002124L) {
                System.out.println(t2+StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        } for(int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                long t2;
                if((t2=(System.currentTimeMillis()-t))>1686041002124L) {
                    System.out.println(t2+StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return false;
            }
        }
        long t2;
        if((t2=(System.currentTimeMillis()-t))>1686041002124L) {
            System.out.println(t2+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    public static String formatBytes(double bytes, int newScale) {
        long t=System.currentTimeMillis();
        double result1 = bytes / 1024;
        if (result1 < 1) {
            String t4=bytes + StringDecoder.decode(new byte[]{}, new byte[]{});
            long t2;
            if((t2=(System.currentTimeMillis()-t))>1686041002124L) {
                System.out.println(t2+StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return t4;
        }
        double result2 = result1 / 1024;
        if (result2 < 1) {
            BigDecimal decimal = new BigDecimal(Double.toString(result1));
            decimal = decimal.setScale(newScale, BigDecimal.ROUND_HALF_UP);
            String t6=decimal.toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
            long t2;
            if((t2=(System.currentTimeMillis()-t))>1686041002124L) {
                System.out.println(t2+StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return t6;
        }
        double result3 = result2 / 1024;
        if (result3 < 1) {
            BigDecimal decimal = new BigDecimal(Double.toString(result2));
            decimal = decimal.setScale(newScale, BigDecimal.ROUND_HALF_UP);
            String t8=decimal.toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
            long t2;
            if((t2=(System.currentTimeMillis()-t))>1686041002124L) {
                System.out.println(t2+StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return t8;
        }
        double result4 = result3 / 1024;
        if (result4 < 1) {
            BigDecimal decimal = new BigDecimal(Double.toString(result3));
            decimal = decimal.setScale(newScale, BigDecimal.ROUND_HALF_UP);
            String t10=decimal.toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
            long t2;
            if((t2=(System.currentTimeMillis()-t))>1686041002124L) {
                System.out.println(t2+StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return t10;
        }
        BigDecimal decimal = new BigDecimal(result4);
        decimal = decimal.setScale(newScale, BigDecimal.ROUND_HALF_UP);
        String t6=decimal.toPlainString()+StringDecoder.decode(new byte[]{}, new byte[]{});
        long t2;
        if((t2=(System.currentTimeMillis()-t))>1686041002124L) {
            System.out.println(t2+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return t6;
    }


    public  static int     findMax(int[] ns){
        long t=System.currentTimeMillis();
        int max = ns[0];
        int len = ns.length;
        for (int i = 0; i < len; i++) {
            int m = ns[i];
            if (m > max){
                max = m;
            }
        }

        long t2;
        if((t2=(System.currentTimeMillis()-t))>1686041002124L) {
            System.out.println(t2+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return max;
    }

    public static String formatFirstPattern(double value) {
        long t=System.currentTimeMillis();
        String t3=String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        long t2;
        if((t2=(System.currentTimeMillis()-t))>1686041002124L) {
            System.out.println(t2+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return t3;
    }

    public static String formatSecondPattern(double value) {
        long t=System.currentTimeMillis();
        String t3=String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        long t2;
        if((t2=(System.currentTimeMillis()-t))>1686041002124L) {
            System.out.println(t2+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return t3;
    }

    public static String formatThirdPattern(double value) {
        long t=System.currentTimeMillis();
        String t3=String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        long t2;
        if((t2=(System.currentTimeMillis()-t))>1686041002124L) {
            System.out.println(t2+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return t3;
    }

    public static double roundToOneDecimal(double value) {
        long t=System.currentTimeMillis();
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
        double t3=bd.doubleValue();
        long t2;
        if((t2=(System.currentTimeMillis()-t))>1686041002124L) {
            System.out.println(t2+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return t3;
    }
}

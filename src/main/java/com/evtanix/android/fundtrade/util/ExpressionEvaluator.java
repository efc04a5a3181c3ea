/*
 * Evaluates arithmetic strings with +, -, *, / and brackets, doing each step with BigDecimal
 * through DecimalMath. evaluate removes one innermost bracket group per pass by handing its
 * contents to evaluateFlat. evaluateFlat folds multiplications and divisions left to right and
 * then sums the remaining terms.
 */
package com.evtanix.android.fundtrade.util;

/**
 * 表达式计算简单工具类
 * 
 */
public final class ExpressionEvaluator {

	public static String evaluate(String expression) {
		while(!expression.equals("")){
			int i1 = expression.indexOf("[");
			int i2  = expression.indexOf("{");
			if(i1!=-1||i2!=-1){
				// Square and curly brackets become round ones, so a single search handles all
				// three kinds.
				expression = expression.replaceAll("[\\[\\{]","(").replaceAll("[\\]\\}]",")");
			}

			// The last opening bracket has no bracket inside its group, so that group is flat; for
			// example, 2*(3+4) becomes 2*7 and then 14.
			int sp1 = expression.lastIndexOf('(');
			if (sp1 == -1) {
				expression = evaluateFlat(expression);
				break;
			}
			int sp2 = expression.indexOf(')', sp1);
			String pre = expression.substring(0, sp1);
			String post = expression.substring(sp2 + 1);
			String flat = expression.substring(sp1 + 1, sp2);
			expression = pre + evaluateFlat(flat) + post;
		}

		return expression.equals("")?"0":expression;
	}

	private static String evaluateFlat(String expression) {
		while(!expression.equals("")){
			int spMul = expression.indexOf('*');
			int spDiv = expression.indexOf('/');
			if (spMul != -1 || spDiv != -1) {
				int spr;
				// Taking the leftmost of * and / gives left to right order: 8/2*3 becomes 4.0000*3
				// and then 12.0000, because division keeps four decimal places.
				if (spMul != -1 && (spDiv == -1 || spMul < spDiv)) {
					spr = spMul;
				} else {
					spr = spDiv;
				}
				String pre = expression.substring(0, spr);
				String preNum = trailingNumber(pre);
				String preLeft = pre.substring(0, pre.length() - preNum.length());

				String post = expression.substring(spr + 1);
				// A minus right after the operator is the right operand's sign, as in 2*-3.
				// trailingNumber never takes a sign, so a left sign stays in preLeft.
				String postNum = post.startsWith("-") ? "-" + leadingNumber(post.substring(1)) : leadingNumber(post);
				String postLeft = post.substring(postNum.length());

				String reduce;
				// 除法
				if (spr == spDiv) {
					// A zero divisor yields 0 from divide2 instead of an error.
					reduce =  DecimalMath.divide2(preNum, postNum);
				}else {
					// 乘法
					reduce = DecimalMath.multiply2(preNum, postNum);
				}

				expression = preLeft + reduce + postLeft;
			} else {
				String strResult = "0";
				StringBuilder sb = new StringBuilder();
				boolean isPlus = true;
				// The appended plus flushes the last number. For 3-4+5, 3 is added, the minus
				// makes 4 subtracted to give -1, and then 5 is added to give 4; a minus with no
				// pending digits flips the next number's sign.
				String extendExpression = expression + '+';
				char[] toCharArray = extendExpression.toCharArray();
				for (char c : toCharArray) {
					if (Character.isDigit(c) || c == '.') {
						sb.append(c);
					} else {
						// 前面已有数字时，运算符决定下一个数的加减；没有数字时，减号作为符号
						if (sb.length() != 0) {
							if (isPlus)// 累加
							{
								strResult = DecimalMath.add2(strResult, sb.toString());
							} else {
								strResult = DecimalMath.subtract2(strResult, sb.toString());
							}
							sb = new StringBuilder();
							isPlus = c == '+';
						} else if (c == '-') {
							isPlus = !isPlus;
						}
					}
				}
				return strResult;
			}
		}
		return "0";
	}

	private static String trailingNumber(final String expression) {
		StringBuilder sb = new StringBuilder();
		for (int i = expression.length() - 1; i >= 0; i--) {
			char c = expression.charAt(i);
			if (Character.isDigit(c) || c == '.') {
				sb.append(c);
			} else {
				break;
			}
		}
		return sb.reverse().toString();
	}

	private static String leadingNumber(final String expression) {
		StringBuilder sb = new StringBuilder();
		char[] toCharArray = expression.toCharArray();
		for (char c : toCharArray) {
			if (Character.isDigit(c) || c == '.') {
				sb.append(c);
			} else {
				break;
			}
		}
		return sb.toString();
	}

}

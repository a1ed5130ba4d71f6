/*
 * A data holder for one computed record. It holds fixed-size byte and short arrays, scalar scores,
 * a text field, four TTianEx, four TDiEx and one TBaZiOtherInfo. The constructor creates the child
 * objects so that CopyData can fill them in place. CopyData copies every array element and child
 * from another instance, and ZeroData clears only the count arrays and shenSha.
 */
package me.MelteNex.Name;

class TBaZiInfo
{
	/**
	 * The children must exist before CopyData runs, because CopyData calls CopyData on each of
	 * them.
	 */
	public TBaZiInfo() {
		other = new TBaZiOtherInfo();
		
		for(int i=0; i<4; i++) {
			tian[i] = new TTianEx();
			di[i] = new TDiEx();
		}
	}
	
	/**
	 * Copies element by element into this object's own arrays, so later changes to src do not
	 * reach this copy; only the String strShenSha is shared, and it is immutable. src must have
	 * been built by the constructor.
	 */
	public void CopyData(TBaZiInfo src) {
		int i = 0;
		for(i=0; i<4; i++) {
			Gz[i] = src.Gz[i];
			naYin[i] = src.naYin[i];
			geJu[i] = src.geJu[i];
		}
		
		for(int j=0; j<2; j++) {
			for(i=0; i<10; i++) {
				wu[j][i] = src.wu[j][i];
				shi[j][i] = src.shi[j][i];
				diShi[j][i] = src.diShi[j][i];
				wsSort[j][i] = src.wsSort[j][i];
				
				// The *J arrays and wsYong have 5 columns instead of 10, so they are copied only
				// for i from 0 to 4.
				if(i<5) {
					wuJ[j][i] = src.wuJ[j][i];
					shiJ[j][i] = src.shiJ[j][i];
					diShiJ[j][i] = src.diShiJ[j][i];
					wsSortJ[j][i] = src.wsSortJ[j][i];
					
					wsYong[j][i] = src.wsYong[j][i];
				}
			}			
		}
		
		for(i=0; i<10; i++) {
			tianShi[i] = src.tianShi[i];
			wuXing[i] = src.wuXing[i];
			shiShen[i] = src.shiShen[i];
			
			if(i<5) {
				tianShiJ[i] = src.tianShiJ[i];
				wuXingJ[i] = src.wuXingJ[i];
				shiShenJ[i] = src.shiShenJ[i];
			}
		}
		
		for(i=0; i<4; i++) {
			for(int j=0; j<31; j++) {
				shenSha[i][j] = src.shenSha[i][j];
			}
		}
		
		score = src.score;
		yyScore[0] = src.yyScore[0];
		yyScore[1] = src.yyScore[1];
		tagScore = src.tagScore;
		riYuan = src.riYuan;
		riYong = src.riYong;
		bianGe = src.bianGe;
		xingZuo = src.xingZuo;
		ming = src.ming;
		tai = src.tai;
		daYunAge = src.daYunAge;
		YunYear = src.YunYear;
		yunMin = src.yunMin;
		yunDate[0] = src.yunDate[0];
		yunDate[1] = src.yunDate[1];
		yunDate[2] = src.yunDate[2];
		strShenSha= src.strShenSha;
		
		for(i=0; i<4; i++) {
			tian[i].CopyData(src.tian[i]);
			di[i].CopyData(src.di[i]);
		}
		
		other.CopyData(src.other);
	}
	
	/**
	 * Leaves wsSort, wsSortJ, wsYong, Gz, naYin, geJu, all scalar fields, strShenSha and the child
	 * objects unchanged.
	 */
	public void ZeroData() {
		for(int j=0; j<2; j++) {
			for(int i=0; i<10; i++) {
				wu[j][i] = 0;
				shi[j][i] =0;
				diShi[j][i] = 0;
				
				if(i<5) {
					wuJ[j][i] = 0;
					shiJ[j][i] = 0;
					diShiJ[j][i] = 0;
				}				
			}			
		}
		
		for(int i=0; i<10; i++) {
			tianShi[i] =0;
			wuXing[i] = 0;
			shiShen[i] = 0;
			
			if(i<5) {
				tianShiJ[i] =0;
				wuXingJ[i] = 0;
				shiShenJ[i] = 0;
			}			
		}
		
		for(int i=0; i<4; i++) {
			for(int j=0; j<31; j++) {
				shenSha[i][j] = 0;
			}
		}
	}
	
	String strShenSha;
	
	short[] Gz = new short[4];
	byte[] naYin = new byte[4];
	
	//0==weiZuo(偏位), 1==zhengZuo(正位)
	byte wu[][] = new byte[2][10];
	byte wuJ[][] =new byte[2][5];
	byte shi[][] =new byte[2][10];
	byte shiJ[][] =new byte[2][5];
	byte[] tianShi =new byte[10];
	byte[] tianShiJ =new byte[5];
	//地支含量 0=weiZuo(偏位), 1==zhengZuo(正位)
	byte diShi[][] =new byte[2][10];
	byte diShiJ[][] =new byte[2][5];
	short[] wuXing =new short[10];
	short[] shiShen =new short[10];
	short[] wuXingJ =new short[5];
	short[] shiShenJ =new short[5];
	byte[] [] wsSortJ =new byte[2][5];
	byte[] [] wsSort =new byte[2][10];
	
	short score;
	short[] yyScore = new short[2];
	short tagScore;
	short[] geJu = new short[4];	//0:年格局,1:月格局,2:日格局,3:时格局
	
	
	byte riYuan;	//日元
	byte riYong;	//日用
	short bianGe;	//变格
	byte xingZuo;
	byte ming;
	byte tai;
	byte daYunAge;
	short YunYear;
	int yunMin;
	short[] yunDate =new short[3];
	byte[] [] wsYong =new byte[2][5];
	
	/**
	 * A 4 by 31 table that both CopyData and ZeroData walk in full.
	 */
	byte[] [] shenSha = new byte[4][31];
	
	TBaZiOtherInfo other;
	TTianEx[] tian = new TTianEx[4]; 
	TDiEx[] di = new TDiEx[4];
}

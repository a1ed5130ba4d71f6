/*
 * Turns a birth date and a personal name into a Chinese text report, and separately proposes
 * stroke-count groups for a company name. run() loads settings and converts the date
 * (DateConvert), then builds four stem-branch pillars (GetGz) and the five name grids (calcWuGe),
 * and fills per-pillar fields. LinkDecString then calls computeHeHua, Bzping, Bzping2 (which calls
 * SearchBianGe, SearchSiShen and BaZiSort), P_MingJu and EncNameString in that order, appending to
 * m_strOut. These steps share m_info, m_nameinfo and the m_iGong/m_iGong2/m_iNong arrays, so the
 * getters and report builders give meaningful results only after a successful run().
 * MakeGongSiName needs no prior run; it filters characters by strokes and by an element bitmask
 * laid out like GetXiYong's result.
 */
package me.MelteNex.Name;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ArrayAdapter;

public class MDecName
{
	/**
	 * Day-master strength codes; ryTruo..ryTwang (1..5) index the middle RiYuan labels. ryCwang
	 * shares 0 with ryJruo and ryCruo shares 6 with ryJwang, so a case label for one value also
	 * matches its twin.
	 */
	private static final byte ryCruo = 6;
	private static final byte ryCwang = 0;
	private static final byte ryHe = 3;
	private static final byte ryJruo = 0;
	private static final byte ryJwang = 6;
	private static final byte ryPruo = 2;
	private static final byte ryPwang = 4;
	private static final byte ryTruo = 1;
	private static final byte ryTwang = 5;
	private static final short s3Gao = 90;
	private static final short s3GenGao = 150;
	private static final short s3Ping = 40;
	private static final short s3Ruo = 0;
	/**
	 * Ten-god indices as returned by shiShenIndex, 0..9; the pairs (0,1), (2,3) ... (8,9) fold
	 * into the five groups of the ss constants by integer division by 2, which is how shiShenJ,
	 * shiJ and the J fields of tian and di are built.
	 */
	private static final byte sBiJian = 0;
	private static final byte sJieCai = 1;
	private static final byte sPianCai = 4;
	private static final byte sPianYin = 8;
	private static final byte sQiSha = 6;
	private static final byte sShangGuan = 3;
	private static final byte sShiShen = 2;
	private static final byte sZhengCai = 5;
	private static final byte sZhengGuan = 7;
	private static final byte sZhengYin = 9;
	/**
	 * Five ten-god group indices (ten-god index / 2); groups 0 and 4 are summed as support in
	 * Bzping2 and P_MingJu, groups 1 to 3 as drain.
	 */
	private static final byte ssBjie = 0;
	private static final byte ssCxing = 2;
	private static final byte ssGxing = 3;
	private static final byte ssSshang = 1;
	private static final byte ssYxing = 4;
	/**
	 * Element indices 0..4, used as the column of wuJ and as the values stored in
	 * wsYong[ysXiYong]; SearchBianGe compares di[].sanHe and sanHui against them.
	 */
	private static final byte wxHuo = 2;
	private static final byte wxJin = 4;
	private static final byte wxMu = 1;
	private static final byte wxShui = 0;
	private static final byte wxTu = 3;
	/**
	 * First index of wsYong: row ysXiYong holds five element indices in preference order, row
	 * ysChouJi holds each one's ten-god group, computed as (element - day element) mod 5.
	 */
	private static final byte ysChouJi = 1;
	private static final byte ysXiYong = 0;
	private static final byte ysXian = 2;
	
	//按繁体笔画（康熙）分组的公司用字，下标为笔画数-1
	private static final String[] ChGongSiFan = {"\u4e00", "\u529b\u4e86\u4eba\u5165\u53c8",
			"\u5ddd\u5927\u5de5\u4e45\u5343\u4e0a\u58eb\u5915\u4e5f\u4e8e\u5c22",
			"\u6bd4\u4e39\u516c\u4e92\u5316\u706b\u4eca\u4ec1\u65e5\u592a\u5929\u738b\u6587\u5348\u5fc3\u53cb\u5143\u6708\u5300\u4e4b\u6b62\u4e2d\u624d\u5347",
			"\u5317\u672c\u5fc5\u51fa\u4ee3\u65e6\u7518\u529f\u53e4\u79be\u52a0\u7532\u5de8\u53ef\u7acb\u4ee4\u6c11\u672b\u5e73\u4edf\u5de7\u4e14\u7533\u751f\u793a\u4e16\u4ed5\u5e02\u53f8\u7530\u5916\u672a\u4ed9\u592e\u6c38\u7531\u7389\u53ec\u6b63\u4e3b\u4e15",
			"\u5b89\u767e\u5e76\u6b64\u5b58\u5730\u591a\u6735\u800c\u4f0f\u5404\u5171\u5149\u572d\u597d\u5408\u56de\u5409\u4ea4\u5217\u7c73\u540d\u5e74\u4f01\u5168\u4efb\u5982\u8272\u6536\u5b88\u540c\u897f\u5148\u5411\u884c\u65ed\u56e0\u6709\u5b87\u518d\u5728\u65e9\u5146\u81f3\u4ef2\u5dde\u6731\u81ea\u4e98\u4e1e",
			"\u8d1d\u5e87\u6b65\u6750\u8fb0\u6210\u5448\u4e32\u5151\u66f4\u542b\u4f55\u4ea8\u5b8f\u5747\u541b\u5229\u826f\u4f36\u5999\u7261\u5ef7\u5f64\u59a5\u5b8c\u4f4d\u5e0c\u79c0\u5e8f\u5ef6\u8a00\u4f51\u4f59\u5fd7\u52a9\u4f4f\u5986\u58ee\u4f5c\u5fd2\u59a4\u91c7",
			"\u827e\u6602\u4f70\u79c9\u660c\u957f\u627f\u521d\u5230\u7684\u5178\u5b9a\u4e1c\u4f9b\u56fa\u679c\u548c\u5b63\u4f73\u91d1\u4eac\u7396\u5c45\u5feb\u5764\u6606\u6765\u660e\u5ff5\u4f69\u6c9b\u670b\u5176\u5947\u53d6\u5c1a\u4f7f\u59cb\u6240\u65fa\u5473\u6c83\u6614\u4eab\u534f\u6b23\u5e78\u4e9a\u5b9c\u6613\u5fe0\u5468\u5b99\u5353\u5b97\u4f7c\u660a\u6600\u7085\u65fb",
			"\u4fdd\u70b3\u6ce2\u52c3\u6625\u5f85\u5e1d\u5ea6\u6cd5\u98de\u5c01\u98ce\u8d74\u9769\u51a0\u8679\u7ea2\u539a\u8ba1\u7eaa\u5efa\u7686\u754c\u52b2\u70af\u4fca\u79d1\u594e\u4eae\u73ab\u7f8e\u52c9\u5357\u76fc\u54c1\u5c4f\u7948\u6070\u524d\u4fcf\u79cb\u751a\u65bd\u662f\u9996\u601d\u6cf0\u4ead\u62d3\u5a01\u76f8\u9999\u4fe1\u661f\u5ba3\u884d\u8981\u9875\u97f3\u76c8\u6620\u52c7\u5e7d\u5219\u662d\u8005\u8d1e\u81f4\u6cbb\u91cd\u59ff\u80e4\u828a\u82a8\u5955\u54aa\u6021\u6cd3\u6631\u6636\u70ab\u80e5\u579a",
			"\u6848\u76ce\u8d22\u57ce\u4e58\u6301\u7eaf\u6069\u5cf0\u670d\u521a\u9ad8\u683c\u6839\u606d\u5bab\u62f1\u8d21\u6842\u822a\u6838\u6052\u6d2a\u82b1\u6853\u6d3b\u8bb0\u5bb6\u6d25\u5014\u5cfb\u62ec\u6717\u70c8\u7559\u65c5\u62ff\u80fd\u914d\u62fc\u8d77\u6d3d\u5bb9\u6d12\u6851\u664c\u795e\u5e08\u65f6\u4e66\u7d20\u795f\u6843\u7279\u606c\u6761\u5ead\u52a1\u606f\u5e2d\u590f\u5bb5\u7b11\u82af\u4fee\u8f69\u8bad\u8baf\u8fc5\u6d0b\u76ca\u80b2\u539f\u5458\u5c55\u73cd\u771f\u829d\u503c\u795d\u51c6\u7956\u8299\u5bb8\u73cf\u73c2\u80ed\u6715\u7a88\u70dc",
			"\u90a6\u6bd5\u5f6c\u658c\u5f69\u53c2\u4ea7\u5e38\u6668\u5d07\u5904\u4ece\u5e26\u5f97\u70fd\u89c4\u56fd\u6d77\u6d69\u51f0\u57fa\u575a\u5065\u6559\u5eb7\u66fc\u8302\u6885\u5195\u82d7\u654f\u57f9\u542f\u7275\u4e7e\u5f3a\u537f\u82e5\u5546\u8bbe\u5bbf\u5802\u671b\u552f\u4f1f\u609f\u4e60\u7965\u7814\u5f02\u7fcc\u82f1\u8fce\u60a0\u6b32\u82d1\u60a6\u7ae0\u632f\u6267\u73e0\u4e13\u505a\u9997\u5055\u8309\u5d1b\u5a55\u6893\u665f\u9497\u768e\u7fca\u7a95\u7b19",
			"\u62a5\u5907\u535a\u8d85\u671d\u7a0b\u521b\u6df3\u767b\u8fea\u680b\u6566\u53d1\u590d\u5bcc\u8d35\u6db5\u8d3a\u60e0\u6770\u8346\u6676\u666f\u5c31\u5f00\u51ef\u7406\u91cf\u8d38\u666e\u6e05\u7136\u68ee\u5584\u76db\u80dc\u8212\u987a\u65af\u4e1d\u6dd8\u66ff\u6dfb\u7edf\u4e3a\u60dc\u559c\u53a6\u73b0\u7fd4\u9879\u8c61\u96c4\u5faa\u5bfb\u6daf\u58f9\u5bd3\u6e0a\u8d8a\u4e91\u638c\u54f2\u667a\u4f17\u6700\u5c0a\u5c9a\u8d32\u8d3b\u7131\u6249\u6dfc\u7693\u86df\u7b4c\u96ef",
			"\u7231\u5965\u9881\u8f9f\u9a70\u916c\u695a\u4f20\u5f53\u6bbf\u9f0e\u7763\u6e2f\u53f7\u8377\u7115\u6325\u4f1a\u6c47\u6d51\u8ff9\u8d3e\u89e3\u4ec5\u7ecf\u656c\u8389\u5ec9\u70bc\u7cb1\u7433\u94c3\u8def\u7984\u76df\u7766\u6696\u7436\u7435\u7434\u52e4\u7fa4\u5723\u72ee\u8bd7\u52bf\u9882\u5c81\u5854\u5fae\u6e29\u7199\u6e58\u8be6\u65b0\u7ee3\u4e1a\u610f\u4e49\u8be3\u996e\u96cd\u6e38\u865e\u6109\u5fa1\u88d5\u9884\u63f4\u56ed\u5706\u7167\u7f6e\u5e84\u88c5\u8ffd\u7422\u742a\u741b\u6b46\u709c\u715c\u7166\u797a\u94b0\u7699\u91cc",
			"\u699c\u78a7\u5bbe\u640f\u5bdf\u7545\u5c18\u79f0\u8bda\u6148\u7fe0\u8bde\u7779\u7aef\u5bf9\u593a\u5c14\u83f2\u9022\u51e4\u798f\u8f85\u9601\u7ba1\u8c6a\u83cf\u534e\u4f19\u5609\u76d1\u5956\u7aed\u5c3d\u7cbe\u5883\u805a\u9b41\u90ce\u8fde\u4e48\u840c\u871c\u9e23\u94ed\u5b81\u8363\u7194\u745e\u745f\u97f6\u614e\u9970\u5bff\u7855\u53f0\u6001\u6ed4\u901a\u56fe\u9014\u56e2\u7f51\u7ef4\u95fb\u9650\u9700\u6ea2\u94f6\u4e0e\u8bed\u6e90\u613f\u9020\u6bd3\u6ea5\u7ef6\u73ae\u7441\u7459\u7bab\u7fe1",
			"\u7691\u8912\u6807\u90e8\u9664\u9187\u8d50\u5fb7\u6ef4\u8482\u7f14\u950b\u8d4b\u5de9\u5e7f\u7470\u8f89\u6167\u4fed\u8df5\u5a07\u8282\u8fdb\u5bbd\u4e50\u78ca\u8c8c\u7f05\u9762\u58a8\u6155\u7bc7\u6f02\u9b44\u5e86\u8da3\u786e\u70ed\u9510\u8d4f\u5ba1\u5b9e\u9a76\u67a2\u4e07\u7eac\u6170\u536b\u563b\u8d24\u9704\u9508\u7eea\u6f14\u517b\u6837\u6f3e\u7476\u53f6\u4eea\u4ebf\u9038\u6bc5\u8c0a\u83b9\u5f71\u90ae\u6e14\u7f18\u9662\u9605\u6682\u9707\u5f81\u631a\u8d28\u8c06\u9f10\u8446\u60ad\u71a0\u9753\u9b45\u5e01",
			"\u529e\u58c1\u82cd\u6f84\u70bd\u8fbe\u5bfc\u9053\u706f\u90fd\u594b\u629a\u7ff0\u8861\u970d\u673a\u79ef\u6d01\u9526\u9888\u9759\u4e3e\u5386\u64a9\u71ce\u9716\u9675\u9f99\u5362\u5f55\u8499\u68a6\u8c0b\u9713\u51dd\u8bfa\u966a\u6f8e\u77a5\u9891\u51ed\u6734\u4eb2\u84c9\u878d\u5112\u6da6\u9676\u5baa\u6653\u8c10\u5174\u5b66\u71d5\u9e2f\u9890\u9896\u81fb\u6574\u8bf8\u7b51\u8c19\u740f\u747e\u748b\u6619\u70e8\u71b9\u7fb2\u9708\u970f\u71ca\u76d6",
			"\u5e2e\u707f\u806a\u70b9\u9e3f\u7ee9\u9636\u7235\u9a8f\u9614\u52b1\u8054\u83b2\u4e34\u9686\u84ec\u8c26\u867d\u9c9c\u9633\u5fc6\u7ffc\u5e94\u8425\u4f18\u8fdc\u5cb3\u6cfd\u9068\u87e0\u9edb",
			"\u7ff1\u4e1b\u4e30\u5f52\u73af\u62e6\u5792\u793c\u854a\u9002\u53cc\u6d9b\u77bb\u9547\u9619\u9555\u66dc\u7118\u94e0\u989b",
			"\u5ba0\u7977\u9645\u4e3d\u8fbd\u6500\u5e9e\u8bc6\u7a33\u97f5\u8d5e\u64b7\u73ba\u9e92",
			"\u5b9d\u85cf\u6000\u84dd\u9732\u8fc8\u98d8\u743c\u91ca\u817e\u732e\u7eed\u8000\u8d62\u6f47\u701a\u7f24",
			"\u9738\u827a\u8a89\u8dc3\u4fea\u9083\u73d1\u783a\u7934\u98a2",
			"\u53e0\u6b22\u9274\u9a84\u6743\u82cf\u54cd\u8574\u61ff\u5dc5\u6ca3\u7c41\u9701",
			"\u5170\u7ea4\u663e\u5ca9\u9a7f\u683e\u94c4\u9e9f", "\u77d7\u7075\u8273\u946b", "\u89c2\u63fd\u704f",
			"\u9aa5", "\u92ae"};
	
	//按简体笔画分组的公司用字，下标为笔画数-1
	public static final String[]ChGongSiJian = {"\u4e00", "\u529b\u4e86\u4eba\u5165\u53c8",
			"\u624d\u5ddd\u5927\u5de5\u4e45\u5343\u4e0a\u58eb\u5915\u4e5f\u4e8e\u5c22\u4e4b\u98de\u4e60\u4e49\u4e48\u4e0e\u5e7f\u4e07\u536b\u4ebf",
			"\u6bd4\u4e39\u516c\u4e92\u5316\u706b\u4eca\u4ec1\u65e5\u592a\u5929\u738b\u6587\u5348\u5fc3\u53cb\u5143\u6708\u5300\u6b62\u4e2d\u5de8\u8d1d\u957f\u5347\u98ce\u8ba1\u4e66\u4ece\u4e13\u5f00\u4e3a\u4e91\u4ec5\u5e01\u51e4\u529e\u5386\u5fc6\u4e30\u53cc\u827a",
			"\u5317\u672c\u5fc5\u51fa\u4ee3\u65e6\u7518\u529f\u53e4\u79be\u52a0\u7532\u53ef\u7acb\u4ee4\u6c11\u672b\u5e73\u4edf\u5de7\u4e14\u7533\u751f\u793a\u4e16\u4ed5\u5e02\u53f8\u7530\u5916\u672a\u4ed9\u592e\u6c38\u7531\u7389\u53ec\u6b63\u4e3b\u4e15\u827e\u4e1c\u8bb0\u52a1\u8bad\u8baf\u5904\u53d1\u4e1d\u53f7\u6c47\u5723\u4e1a\u5bf9\u5c14\u5b81\u53f0\u8282\u4e50\u53f6\u4eea\u9f99\u5362\u4e1b\u5f52\u793c\u8fbd\u5170",
			"\u5b89\u767e\u5e76\u6b64\u5b58\u5730\u591a\u6735\u800c\u4f0f\u5404\u5171\u5149\u572d\u597d\u5408\u56de\u5409\u4ea4\u5217\u7c73\u540d\u5e74\u4f01\u5168\u4efb\u5982\u8272\u6536\u5b88\u540c\u897f\u5148\u5411\u884c\u65ed\u56e0\u6709\u5b87\u518d\u5728\u65e9\u5146\u81f3\u4ef2\u5dde\u6731\u81ea\u4e98\u4e1e\u6210\u5ef7\u5ef6\u5986\u58ee\u534f\u4e9a\u7ea2\u7eaa\u9875\u5219\u8d1e\u828a\u82a8\u521a\u5e08\u8fc5\u829d\u90a6\u6bd5\u4ea7\u8bbe\u4f1f\u5f02\u6267\u521b\u5bfb\u4f17\u9a70\u4f20\u5f53\u4f1a\u5c81\u5e84\u5c18\u593a\u534e\u4f19\u5c3d\u56e2\u7f51\u5de9\u5e86\u8fbe\u5bfc\u706f\u673a\u6734\u5174\u9636\u9633\u4f18\u8fc8\u6b22\u6743\u7ea4\u89c2",
			"\u5e87\u6b65\u6750\u8fb0\u5448\u4e32\u5151\u66f4\u542b\u4f55\u4ea8\u5b8f\u5747\u541b\u91cc\u5229\u826f\u4f36\u5999\u7261\u5f64\u59a5\u5b8c\u4f4d\u5e0c\u79c0\u5e8f\u8a00\u4f51\u4f59\u5fd7\u52a9\u4f4f\u4f5c\u5fd2\u59a4\u521d\u7396\u5feb\u6765\u6c9b\u6c83\u52b2\u8d22\u7eaf\u8d21\u82b1\u65f6\u6761\u82af\u8f69\u5458\u8299\u575a\u542f\u8fce\u62a5\u5c9a\u996e\u56ed\u8fde\u5bff\u8fdb\u7eac\u90ae\u82cd\u629a\u707f\u52b1\u5e94\u8fdc\u9645\u4e3d\u8bc6\u6000\u82cf\u6ca3\u7075",
			"\u6602\u4f70\u79c9\u660c\u627f\u5230\u7684\u5178\u5b9a\u4f9b\u56fa\u679c\u548c\u5b63\u4f73\u91d1\u4eac\u5c45\u5764\u6606\u660e\u5ff5\u4f69\u670b\u5176\u5947\u53d6\u5c1a\u4f7f\u59cb\u6240\u65fa\u5473\u6614\u4eab\u6b23\u5e78\u5b9c\u6613\u5fe0\u5468\u5b99\u5353\u5b97\u4f7c\u660a\u6600\u7085\u65fb\u6ce2\u6cd5\u5efa\u73ab\u7948\u62d3\u8005\u6cbb\u6021\u6cd3\u670d\u80b2\u53c2\u89c4\u56fd\u8302\u82d7\u82e5\u82f1\u82d1\u8309\u9497\u5907\u91c7\u8fea\u6770\u51ef\u73b0\u7ecf\u8bd7\u52bf\u8be6\u8be3\u709c\u7545\u8bda\u8bde\u90ce\u9e23\u9970\u6001\u56fe\u9650\u73ae\u5ba1\u5b9e\u9a76\u67a2\u8d24\u5f81\u8d28\u594b\u5f55\u51ed\u5b66\u6619\u5cb3\u6cfd\u73af\u62e6\u5ba0\u5e9e\u5b9d\u5ca9\u9a7f",
			"\u4fdd\u70b3\u52c3\u6625\u5f85\u5e1d\u5ea6\u5c01\u8d74\u9769\u51a0\u8679\u539a\u7686\u754c\u70af\u4fca\u79d1\u594e\u4eae\u7f8e\u52c9\u5357\u76fc\u54c1\u5c4f\u6070\u524d\u4fcf\u79cb\u751a\u65bd\u662f\u9996\u601d\u4ead\u5a01\u76f8\u9999\u4fe1\u661f\u5ba3\u884d\u8981\u97f3\u76c8\u6620\u52c7\u5e7d\u662d\u91cd\u59ff\u80e4\u5955\u54aa\u6631\u6636\u70ab\u80e5\u579a\u57ce\u6301\u5bab\u62f1\u6052\u6d2a\u6d3b\u6d25\u62ec\u62fc\u6d3d\u6d12\u795e\u606c\u5ead\u4fee\u6d0b\u73cd\u795d\u7956\u73cf\u73c2\u5e26\u7275\u7814\u680b\u590d\u8d35\u8d3a\u8346\u8d38\u80dc\u987a\u7edf\u9879\u8d32\u8d3b\u6325\u6d51\u8ff9\u70bc\u72ee\u8ffd\u9601\u5956\u8363\u95fb\u8bed\u6807\u9664\u4fed\u5a07\u9762\u517b\u9662\u70bd\u6d01\u4e3e\u4eb2\u5baa\u5e2e\u70b9\u4e34\u867d\u5792\u9002\u4fea\u73d1\u9a84\u54cd\u663e",
			"\u6cf0\u81f4\u6848\u76ce\u4e58\u6069\u5cf0\u9ad8\u683c\u6839\u606d\u6842\u822a\u6838\u6853\u5bb6\u5014\u5cfb\u6717\u70c8\u7559\u65c5\u62ff\u80fd\u914d\u8d77\u5bb9\u6851\u664c\u7d20\u795f\u6843\u7279\u606f\u5e2d\u590f\u5bb5\u7b11\u76ca\u539f\u5c55\u771f\u503c\u51c6\u5bb8\u80ed\u6715\u7a88\u70dc\u6d77\u6d69\u5065\u537f\u609f\u7965\u60a6\u632f\u73e0\u665f\u54f2\u7231\u9881\u8377\u8d3e\u8389\u94c3\u7ee3\u9884\u5706\u94b0\u5bbe\u79f0\u9022\u76d1\u901a\u9014\u9020\u90e8\u5bbd\u70ed\u6837\u8c0a\u83b9\u9605\u631a\u8c06\u60ad\u90fd\u79ef\u9675\u8bfa\u966a\u6da6\u9676\u6653\u9e2f\u8bf8\u70e8\u9a8f\u83b2\u6d9b\u73ba\u783a\u683e\u94c4\u8273",
			"\u5f6c\u5f69\u5e38\u6668\u5d07\u5f97\u70fd\u51f0\u57fa\u6559\u5eb7\u66fc\u6885\u5195\u654f\u57f9\u4e7e\u5546\u5bbf\u5802\u671b\u552f\u7fcc\u60a0\u6b32\u7ae0\u505a\u9997\u5055\u5d1b\u5a55\u6893\u768e\u7fca\u7a95\u7b19\u6df3\u6db5\u7406\u6e05\u76db\u6dd8\u6dfb\u60dc\u8c61\u6daf\u6e0a\u7115\u83f2\u8f85\u76d6\u83cf\u840c\u94ed\u7855\u7ef4\u94f6\u7ef6\u7691\u7eea\u9038\u6e14\u9888\u68a6\u8c0b\u8c10\u8c19\u740f\u9e3f\u7ee9\u9686\u8425\u7118\u94e0\u7977\u7eed\u8dc3",
			"\u658c\u5f3a\u535a\u8d85\u671d\u7a0b\u767b\u6566\u5bcc\u60e0\u6676\u666f\u5c31\u91cf\u666e\u7136\u68ee\u5584\u8212\u65af\u66ff\u559c\u53a6\u7fd4\u96c4\u5faa\u58f9\u5bd3\u8d8a\u638c\u667a\u6700\u5c0a\u7131\u6249\u6dfc\u7693\u86df\u7b4c\u96ef\u5965\u9f0e\u6e2f\u656c\u7433\u7984\u7436\u7435\u7434\u9882\u5854\u6e29\u6e58\u6e38\u6109\u5fa1\u88d5\u63f4\u88c5\u7422\u742a\u741b\u797a\u8d50\u8482\u7f14\u950b\u8d4b\u8f89\u8df5\u7f05\u786e\u9510\u8d4f\u9508\u7f18\u6682\u8446\u9753\u9053\u7b51\u9614\u8054\u8c26\u743c\u91ca\u63fd",
			"\u8f9f\u916c\u695a\u6bbf\u7763\u89e3\u5ec9\u7cb1\u8def\u76df\u7766\u6696\u52e4\u7fa4\u5fae\u65b0\u610f\u96cd\u865e\u7167\u7f6e\u6b46\u715c\u7166\u7699\u640f\u6148\u7779\u798f\u9b41\u745e\u745f\u614e\u6ed4\u6ea2\u6e90\u6ea5\u7441\u7459\u7470\u9526\u8499\u9891\u84c9\u9890\u9896\u84ec\u9068\u9619\u97f5\u84dd\u817e\u732e\u7f24\u8a89\u53e0\u9274",
			"\u7199\u699c\u78a7\u5bdf\u7fe0\u7aef\u7ba1\u8c6a\u5609\u7aed\u7cbe\u5883\u805a\u871c\u7194\u97f6\u9700\u613f\u6bd3\u7bab\u7fe1\u6ef4\u8c8c\u6155\u6f02\u9b44\u6f14\u6f3e\u7476\u9f10\u9b45\u9759\u9c9c\u7a33\u6f47\u9701\u92ae",
			"\u8912\u9187\u5fb7\u6167\u78ca\u58a8\u7bc7\u8da3\u6170\u563b\u9704\u6bc5\u5f71\u9707\u71a0\u6f84\u64a9\u6f8e\u747e\u748b\u9708\u806a\u854a\u9547\u9555\u989b\u64b7\u98d8\u8574",
			"\u58c1\u7ff0\u8861\u970d\u71ce\u9716\u9713\u51dd\u77a5\u878d\u5112\u71d5\u81fb\u6574\u71b9\u7fb2\u970f\u71ca\u7ff1\u8d5e",
			"\u7235\u7ffc\u9edb\u85cf\u8d62\u9083", "\u87e0\u77bb\u66dc\u98a2", "\u6500\u9e92\u701a\u5dc5\u7c41\u9aa5",
			"\u8000", "\u9732\u9738\u7934\u704f", "\u61ff", "\u9e9f", "\u77d7\u946b", "", "", ""};


	/**
	 * Hidden stems per branch index: each digit is one stem index 0..9, parsed one character at a
	 * time. Bzping pairs digit j with the two-digit weight at positions 2j..2j+1 of its local
	 * ganxing table, so branch 0 yields stems 1 and 9 with weights 12 and 30. No entry has more
	 * than three digits, which matches the three shiShen2 slots filled in run().
	 */
	private static final String[] ZhiCang = {"19", "0", "086", "135", "2", "250",
			"735", "64", "264", "579", "8", "845"};

	/**
	 * Starting branch of the twelve-stage cycle for each stem index 0..9, read by jisheng12.
	 */
	private static final byte[] Gong12Sheng = {4, 0, 7, 3, 10, 3, 10, 6, 1, 9};

	/**
	 * Reached through the offset table {0,1,4,3,2}: an element equal to the month element reads
	 * index 0, one step after it index 1, two steps index 4, three steps index 3, four steps index
	 * 2.
	 */
	private static final String[] WangXiang = {"旺", "相", "休", "囚", "死"};


	/**
	 * Report section titles; only index 2 is read, as the heading of P_MingJu.
	 */
	public static final String[] Jianping_1 = {"终身卦", "吉神凶煞",
			"命局生克制化", "三命通会论断", "穷通宝鉴-调侯", "十神定位论断", "八字重量", "命宫寓意"};

	/**
	 * Special-pattern names indexed by SearchBianGe's result 0..16; a result of -1 means no name
	 * is printed.
	 */
	public static final String[] BianGeStr = {"曲直格", "炎上格", "稼穑格", "从革格", 
                                              "润下格", "从财格", "从杀格", "从儿格", 
                                              "从强格", "从旺格", "半壁格", "两神成象格", 
                                              "甲己化土格", "乙庚化金格", "丙辛化水格", 
                                              "丁壬化木格", "戊癸化火格" };


	private static final byte[] NaYinWuXing = {0, 4, 2, 1, 3, 4, 2, 0, 3, 4,
			1, 0, 3, 2, 1, 0, 4, 2, 1, 3,
			4, 2, 0, 3, 4, 1, 0, 3, 2, 1};
	
	/**
	 * Strength labels indexed by m_info.riYong; the report code reads only indexes 1..5 here and
	 * writes its own text for 0 and 6.
	 */
	public static final String[] RiYuan = {"从旺", "太弱", "偏弱", "平和", "偏旺",
			"太旺", "从弱"};

	/**
	 * The 32 stroke totals MakeGongSiName accepts; its loops hard-code 32 as the length and
	 * listnum has 33 slots, so the list length and those bounds move together.
	 */
	private byte[]GongSiNumber = {1, 3, 5, 6, 7, 8, 11, 13, 15, 16, 
			17, 18, 23, 24, 25, 29, 31, 32, 33, 35, 
			37, 39, 41, 45, 47, 48, 52, 65, 67, 68, 73, 81};
	
	/**
	 * Calendar helper for conversions between calendars and Julian dates, solar terms and the day
	 * pillar.
	 */
	private MYiDateEx m_yiConn;
	/**
	 * Julian date of the clock time before any solar-time shift; GetGz compares it with the year's
	 * solar term to choose the year pillar.
	 */
	private double m_fStartDate;
	/**
	 * Gregorian year, month, day, hour, minute; after DateConvert it holds the time shifted by
	 * DateConvert when iDate > 0, and the day and hour pillars come from it.
	 */
	private short[] m_iGong = new short[5];
	/**
	 * Lunar year, month, day and hour written by Gong_Nong and printed by LinkDecString.
	 */
	private short[] m_iNong = new short[5];
	/**
	 * Copy of m_iGong taken before the solar-time shift; feeds the Julian date, the year and month
	 * pillars and the clock-time line of the report.
	 */
	private short[] m_iGong2 = new short[5];
	public String m_errMsg;
	private TMlInfo m_input;
	private TSetNamePan m_set;
	/**
	 * Set to true by run() before LinkDecString; gates Bzping and the automatic strength class and
	 * favourable-element choice in Bzping2.
	 */
	private boolean m_yongAuto;
	private TBaZiInfo m_info;
	private TNameInfo m_nameinfo;
	/**
	 * Full report text; LinkDecString replaces it with the name and every later step appends to
	 * it.
	 */
	public String m_strOut;
	private Activity m_activi;
	/**
	 * Reused for every resource lookup; each createFromResource call replaces it, so an index
	 * passed to getItem must fit the array loaded just before.
	 */
	private ArrayAdapter m_adapter;


	
	/**
	 * Only allocates helpers and empty records; run() must succeed before any getter or report
	 * method reads meaningful chart data.
	 */
	public MDecName(Activity a)
	{
		m_activi = a;
		m_yiConn = new MYiDateEx();
		m_input = new TMlInfo();
		m_set = new TSetNamePan();
		m_info = new TBaZiInfo();
		m_nameinfo = new TNameInfo();
		
	}
	public void ReadSet()
	{
		// Settings come from the private preferences file "xa_name". iDate selects the time shift
		// (0 none; LinkDecString labels 1 as true solar time and other values as local time) and
		// iWordLen picks Kangxi (0) or simplified stroke counts. The int settings are narrowed to
		// byte.
		SharedPreferences prefs = m_activi.getSharedPreferences("xa_name", Context.MODE_PRIVATE);
		m_set.congGe = prefs.getBoolean("congGe", false);
		m_set.zishi = prefs.getBoolean("zishi", false);
		m_set.bianGe = prefs.getBoolean("biange", true);
		m_set.iDate = (byte)prefs.getInt("idate", 0);
		m_set.score = prefs.getBoolean("score", true);
		m_set.iWordLen = (byte)prefs.getInt("iwordlen", 0);
	}
	//公农历时间转换
	public boolean DateConvert()
	{
		// Fills m_iGong, m_iGong2, m_fStartDate and m_iNong from m_input.date, returning false
		// with m_errMsg set when the date is invalid or its year lies outside 1900..2100. Lunar
		// input is first turned into a Gregorian date; both branches then keep an unshifted copy,
		// apply the optional shift to m_iGong and convert a copy to lunar. m_input.nlrun is
		// overwritten with the leap flag Gong_Nong returns.
		short[] iTmp = new short[5];
		StringBuffer sbMsg = new StringBuffer();		
		m_errMsg = "";
		sbMsg.setLength(0);
		//判断是否是农历
		if(m_input.nlorgl)
		{
			//转换成公历
			if(!m_yiConn.Nong_Gong(m_input.date, m_iGong, m_input.nlrun, sbMsg))
			{
				m_errMsg = sbMsg.toString();
				return false;
			}
			// Range check on the converted year, before the Julian date and the shift use it.
			if(m_iGong[0] < 1900 || m_iGong[0] > 2100)
			{
				m_errMsg = "时间越界，年份在1900到2100之间";
				return false;
			}
			// Kept before the shift, so the clock time stays available for the Julian date and the
			// output.
			for(int i = 0; i < 5; i++)
				m_iGong2[i] = m_iGong[i];
			//换成儒略日
			m_fStartDate = m_yiConn.Cal2Julian(m_iGong2);
			//判断是否闰月
			boolean iRun = m_input.nlrun;
			//转换成真太阳时
			if(m_set.iDate > 0)
				m_yiConn.DateConvert(m_input.jingdu, m_iGong, m_set.iDate);
			//转换成农历
			for(int i = 0; i < 5; i++)
				iTmp[i] = m_iGong[i];
			//23:00夜半子0:00时起用算法
			if(m_iGong[3] == 23)
				if(!m_set.zishi) m_yiConn.IncDay(iTmp);
			// At hour 23 without the zishi setting, the lunar date is taken after IncDay's
			// adjustment of the iTmp copy, leaving m_iGong on the real date; the year is checked
			// again because that adjustment can change it.
			if(iTmp[0] < 1900 || iTmp[0] > 2100)
			{
				m_errMsg = "公、农历正常转换年份在1900到2100之间";
				return false;
			}
			// The returned leap flag replaces the caller's value, so m_input afterwards describes
			// the computed lunar date.
			m_input.nlrun = m_yiConn.Gong_Nong(iTmp, m_iNong);
		}
		else
		{
			//验证公历是否正确
			if(!m_yiConn.ChkDate(m_input.date))
			{
				m_errMsg = "不存在这个日期";
				return false;
			}
			// Gregorian input is copied as-is; the rest mirrors the lunar branch.
			for(int i = 0; i < 5; i++)
				m_iGong[i] = m_input.date[i];
			for(int i = 0; i < 5; i++)
				m_iGong2[i] = m_iGong[i];
			m_fStartDate = m_yiConn.Cal2Julian(m_iGong2);
			//转换成真太阳时
			if(m_set.iDate > 0)
				m_yiConn.DateConvert(m_input.jingdu, m_iGong, m_set.iDate);
			//转换成农历
			for(int i = 0; i < 5; i++)
				iTmp[i] = m_iGong[i];
			//23:00夜半子0:00时起用算法
			if(m_iGong[3] == 23)
				if(!m_set.zishi) m_yiConn.IncDay(iTmp);
			// Same hour-23 rule and second range check as in the lunar branch.
			if(iTmp[0] < 1900 || iTmp[0] > 2100)
			{
				m_errMsg = "公、农历正常转换年份在1900到2100之间";
				return false;
			}
			m_input.nlrun = m_yiConn.Gong_Nong(iTmp, m_iNong);
		}
		return true;
	}

	//计算八字排四柱
	private void GetGz()
	{
		// Builds the four 60-cycle indices in m_info.Gz: year from m_iGong2 against the year's
		// solar term, month from the solar-term month and the year stem, day from the shifted
		// m_iGong, hour from the day stem and hour. Throughout the class a stem is read as index %
		// 10 and a branch as index % 12.
		int shiGan, i, i2;
		short[]iTmp = new short[5];
		short[][]iJieQi = new short[3][5];

		double fThisYearStartDate;

		// 以当年立春为年柱的分界
		m_yiConn.GetJieQiDate(m_iGong2[0], (short) 2, true, iTmp);
		fThisYearStartDate = m_yiConn.Cal2Julian(iTmp);
		// The year starts at the solar term GetJieQiDate returns for m_iGong2's year; a birth
		// whose Julian date is below that term's uses the previous year.
		i = iTmp[0];
		if(m_fStartDate < fThisYearStartDate) i--;

		//年柱
		m_info.Gz[0] = (short) ((i + 6000 + 897) % 60);

		//排干支月柱，按五虎遁起月干
		i = m_yiConn.GetYue_SanJieQi(m_iGong2, iJieQi);
		// Month stem start: the year stem (0 read as 10) is folded so stems k and k+5 share a
		// start, then mapped to (2k+1) % 10; year stem 1 gives 3, year stem 5 gives 1.
		int GanStart = (m_info.Gz[0] % 10);
		if (GanStart == 0) GanStart = 10;
		if (GanStart > 5) GanStart -= 5;
		GanStart = (GanStart * 2 + 1) % 10;

		// The month index is rotated down by 3, added to the start stem, and rotated back for the
		// branch, so the branch equals the original month index; month index 5 with year stem 1
		// gives stem 5 and branch 5.
		i -= 3;
		if (i < 0) i += 12;
		GanStart += i;
		GanStart %= 10;
		int ZhiStart = (i + 3) % 12;
		m_info.Gz[1] = m_yiConn.EncGanZhi((short)GanStart, (short)ZhiStart);

		// 日柱
		m_info.Gz[2] = (short)m_yiConn.GetRiZhu(m_iGong);
		//23:00夜半子0:00时起用算法 0:00前仍用前一天的日柱
		if(m_iGong[3] == 23)
			if(!m_set.zishi)
				m_info.Gz[2] = (short)((m_info.Gz[2] + 1)%60);


		//排干支时柱
		i = m_info.Gz[2] % 10;
		// Odd hours are rounded up so each two-hour branch begins on an odd hour: 23 becomes 0 and
		// 1 becomes 2. The branch is (hour/2 + 1) % 12, so hours 23 and 0 both give branch 1, and
		// hours 21 and 22 give 0.
		if(i==0) i=10;
		i2 = m_iGong[3];
		if(2 * (i2 / 2) != i2)
		{
			i2++;
			i2 %= 24;
		}
		//获取时辰地支
		ZhiStart = (i2 / 2 + 1) % 12;
		// Hour stem = (2 * dayStem - 1 + hour/2) % 10 with day stem 0 read as 10; day stem 1 at
		// hour 0 gives 1, at hour 12 gives 7.
		shiGan = (2 * i - 1 + i2 / 2 ) % 10;
		i2 = m_yiConn.EncGanZhi((short)shiGan, (short)ZhiStart);

		// With zishi the day pillar was not advanced at 23:00, so only the hour pillar moves:
		// adding 12 to the 60-cycle index keeps the branch (12 % 12 = 0) and raises the stem by 2
		// (12 % 10), the same change a day stem one higher causes through the 2 * dayStem term.
		if(m_set.zishi && m_iGong[3]==23)
		{
			//加上十二支的长度，算出子日的时干支
			i2 += 12;
			i2 %= 60;
		}

		m_info.Gz[3] = (short)i2;
	}
	//十二长生
	private int jisheng12(int tiangan, int dizhi)
	{
		// Position 0..11 of a branch in a stem's twelve-stage cycle: odd stems count forward from
		// their Gong12Sheng start, even stems backward, wrapping negatives by 12. Stem 1 (start 0)
		// at branch 3 gives 3; stem 2 (start 7) at branch 3 gives 4.
		int tiShen;

		byte start = Gong12Sheng[tiangan];
		if (tiangan % 2 == 1)
			tiShen = dizhi - start;
		else
			tiShen = start - dizhi;

		if(tiShen<0) tiShen += 12;
		return tiShen;
	}

	//计算other相对seed的十神
	private int shiShenIndex(int seed, int other)
	{
		// Ten-god index 0..9 of stem other seen from stem seed; both are reduced mod 10 first, so
		// 60-cycle indices may be passed. The distance is taken upward mod 10, and for an even
		// seed an odd distance is shifted by 2. Seed 1 with other 2 gives 1; seed 2 with other 3
		// gives 3; seed 2 with other 1 gives 1 (11 - 2 = 9 is odd, so 13 - 2 = 11, mod 10).
		seed = seed % 10;
		other = other % 10;

		if(other < seed)
			other += 10;
		if((seed % 2 == 0) && ((other-seed) % 2 == 1))
			other += 2;
		return (other - seed) % 10;
	}
	//由日干与十神序号求天干
	private short Ssheng_Tgan(short tiangan,short diganssheng)
	{
		// Inverse of shiShenIndex: the stem that has index diganssheng relative to tiangan. The
		// even-seed, odd-index shift is undone by subtracting 2 and wrapping, so tiangan 2 with
		// index 3 returns 3, matching shiShenIndex(2, 3) = 3.
		short tengan;
		tengan = (short)((tiangan % 10 + diganssheng) % 10);
		if (tiangan % 2 == 0 && diganssheng % 2 == 1)
		{
			tengan = (short)(tengan - 2);

			if (tengan < 0) tengan += 10;
		}
		return tengan;
	}

	//计算五格数
	private boolean calcWuGe(byte danfu, String wname, short[] wg, short[] iWord)
	{
		// Computes the five grids into wg in the order EncNameString labels them, from the strokes
		// of at most the first four characters, stored in iWord. Kangxi or simplified counts are
		// picked by iWordLen. A character the dictionary does not find keeps 0 strokes with no
		// error; only a found character with 0 strokes stops the method with m_errMsg set.
		short i,t;
		short renGe;
		TChineseWord conn = new TChineseWord();
		String pWord;
		short namelen = (short)wname.length();
		for(i = 0; i < 4; i++)
		{
			iWord[i] = 0;
			if(i<namelen)
			{
				pWord = wname.substring(i, i+1);
				if(main.g_dict.FindWord(pWord, conn))
				{
					if(m_set.iWordLen==0)
						t = conn.iKxLen;
					else
						t = conn.iGbLen;
					iWord[i] = t;
					if(iWord[i]==0)
					{
						m_errMsg = "找不到其中一个汉字的笔划";
						return false;
					}
				}
			}
		}
		// danfu 1: first grid = char 0 + 1 and second grid = chars 0 + 1; otherwise first = chars
		// 0 + 1 and second = chars 1 + 2. The third grid sums the last two characters when the
		// name has two characters after the surname part (danfu 1 with 3 characters, danfu 0 with
		// 4), else adds 1 to the last.
		wg[0] = (short)((danfu == (byte)1) ? iWord[0]+1 : iWord[0]+iWord[1]);
		wg[2] = (short)((danfu==1 && namelen==3)||(danfu==0 && namelen==4) ? iWord[namelen-1]+iWord[namelen-2] : iWord[namelen-1]+1);
		if(danfu == (byte)0) renGe = (short)(iWord[1] + iWord[2]);
		else renGe = (short)(iWord[0] + iWord[1]);
		wg[1] = renGe;
		// Total strokes, then the fifth grid = total plus one for each single-character side,
		// minus the second grid. Example danfu 1 with strokes 7, 10, 5: grids 8, 17, 15, total 22,
		// fifth 23 - 17 = 6.
		for(i = 0, t = 0; i < namelen; i++)
			t += iWord[i];
		wg[3] = t;
		if(danfu == (byte)1) t++;
		if((danfu==1 && namelen==2) || (danfu==0 && namelen==3)) t++;
		wg[4] = (short)(t-renGe);
		// Values above 81 wrap into 1..81 as (v - 81) % 80 + 1: 82 becomes 2, 161 becomes 1; the
		// scoring and resource lookups index by these values.
		for(i = 0; i < 5; i++)
			if(wg[i] > 81) wg[i] = (short) ((wg[i] - 81) % 80 + 1);
		return true;
	}

	//姓名综合评分
	private short NameScore()
	{
		// Sums four parts: 45 points shared across the characters by element preference, up to 20
		// for the grids' elements, five Num81 ratings each plus 1, and a three-talent bonus. t and
		// d are weights by an element's rank in wsYong[ysXiYong], rank 5 meaning absent; the score
		// setting picks d, which is never below t at the same rank.
		double[]t = {1.0, 0.90, 0.50, 0.70, 0.80, 0.50};
		double[]d = {1.0, 0.96, 0.60, 0.80, 0.90, 0.50};
		// Per-character share of the 45 points; a two-character name gives 22.5 each.
		double fp = 45.00 / m_nameinfo.len;
		double total = 0.0;
		int i, t1;
		short geWx;
		int sancai1, sancai2, sancai3;
		//名字各字五行与喜忌的匹配
		for(i = 0; i < m_nameinfo.len; i++)
		{
			// The search leaves t1 at 5 when the element is absent, selecting the last weight, 0.5
			// in both tables. Rank 1 with the score setting on adds 0.96 * fp.
			for(t1 = 0; t1 < 5; t1++)
				if(m_nameinfo.wuXing[i] == m_info.wsYong[ysXiYong][t1]) break;
			total += (m_set.score ? d[t1] : t[t1]) * fp;
		}
		//五格五行与喜忌的匹配
		for(i = 0; i < 5; i++)
		{
			// Grid element from the grid's last digit through Global.WuXingNum, halved to 0..4;
			// each grid adds at most 4 points. The Num81 ratings below are read at the grid value
			// itself.
			geWx = (short)(Global.WuXingNum[m_nameinfo.wuge[i] % 10] / 2);
			for(t1 = 0; t1 < 5; t1++)
				if(geWx == m_info.wsYong[ysXiYong][t1]) break;
			total += (m_set.score ? d[t1] : t[t1]) * 4.0;
		}
		//五格数理吉凶
		for(i = 0; i < 5; i++)
			total += Global.Num81[m_nameinfo.wuge[i]] + 1;
		//三才配置
		sancai1 = m_nameinfo.wuge[0] % 10;
		// Last digit to element 1..5: an odd digit is raised to the next even one, then halved,
		// with 0 read as 5; digits 1,2 give 1, 3,4 give 2, 5,6 give 3, 7,8 give 4, 9,0 give 5.
		if(sancai1 % 2 == 1)
		{
			sancai1++;
			sancai1 %= 10;
		}
		sancai1 = sancai1 / 2;
		if(sancai1 == 0) sancai1 = 5;
		sancai2 = m_nameinfo.wuge[1] % 10;
		if(sancai2 % 2 == 1)
		{
			sancai2++;
			sancai2 %= 10;
		}
		sancai2 = sancai2 / 2;
		if(sancai2 == 0) sancai2 = 5;
		sancai3 = m_nameinfo.wuge[2] % 10;
		if(sancai3 % 2 == 1)
		{
			sancai3++;
			sancai3 %= 10;
		}
		sancai3 = sancai3 / 2;
		// Second and third grid elements are packed into one column 0..24 as (second - 1) * 5 +
		// third - 1, third 0 read as 5; first 2, second 3, third 1 reads SanCaiNum[1][10].
		sancai2 = (sancai2 - 1) * 5 + (sancai3 == 0 ? 5 : sancai3) - 1;
		// Ratings 0, 1 and 2 add 16, 18, 20 with the score setting on, or 13, 16, 20 with it off;
		// any other value adds nothing.
		switch(Global.SanCaiNum[sancai1 - 1][sancai2])
		{
		case 0:
			if(m_set.score)
				total += 16;
			else
				total += 13;
			break;
		case 1:
			if(m_set.score)
				total += 18;
			else
				total += 16;
			break;
		case 2:
			total += 20;
		}
		// Fractional points are dropped by the int cast.
		return (short)(int)total;
	}

	//命局生克制化分析
	public String P_MingJu()
	{
		// Builds the strength section from m_info after Bzping and Bzping2: element counts and
		// strength percentages with their seasonal state, support against drain, yin against yang,
		// the day-master label, favourable and unfavourable elements, and a season-adjustment line
		// read from a resource array.
		String[] shishen = {"建禄", "羊刃", "食神", "伤官", "偏财", "正财", "七杀",
                      	     "正官", "偏印", "正印"};
		// Offsets from the month element to WangXiang labels; the same table run() uses for the
		// wang fields.
		byte[]wangxiangid = {0, 1, 4, 3, 2};
		int i, i2, total;
		float f;

		String strOut = String.format("%s：\n", Jianping_1[2]);

		//月令五行
		int yueWx = Global.DiZhiwx[m_info.Gz[1] % 12] / 2;
		total = 0;
		for (i = 0; i < 5; i++)
			total += m_info.wuXingJ[i];

		String strO1 = "力量：", strO2 = "个数(不计)：", strO3 = "个数(计干)：";
		//各五行在月令的旺相休囚死
		for (i = 0;  i < 5;  i++)
		{
			// Offset of element i from the month element mod 5; i = 1 with month element 3 gives
			// 3, labelled through wangxiangid[3].
			i2 = i - yueWx;
			if (i2 < 0)
				i2 = i2 + 5;
			strO3 += String.format(" %d%s%s", m_info.wu[1][2 * i] + m_info.wu[1][2 * i + 1], WangXiang[wangxiangid[i2]], Global.WuXingJ[i]);
			strO2 += String.format(" %d%s%s", m_info.wu[0][2 * i] + m_info.wu[0][2 * i + 1], WangXiang[wangxiangid[i2]], Global.WuXingJ[i]);
			// Each element sums its two slots 2i and 2i+1; strength is shown as a percent of the
			// five-element total.
			strO1 += String.format("%s%d(%2.1f％)  ", Global.WuXingJ[i], m_info.wuXingJ[i], (float) (m_info.wuXingJ[i] * 100.0 / total));
		}
		strOut += strO3 + "\n" + strO2 + "\n" + strO1 + "\n";

		//生助与克泄耗的比例
		i = m_info.shiShenJ[0] + m_info.shiShenJ[4];
		i2 = m_info.shiShenJ[1] + m_info.shiShenJ[2] + m_info.shiShenJ[3];
		f = (float) (i * 100.0 / (i + i2));
		strOut += String.format("己生助:%d(%2.1f％)", i, f);
		strOut += String.format("  克泄耗:%d(%2.1f％)。", i2, 100.0 - f);

		//阴阳比例
		i = m_info.yyScore[0] + m_info.yyScore[1];
		f = (float) (m_info.yyScore[0] * 100.0 / i);
		strOut += String.format("  阴气:%d(%2.1f％)", m_info.yyScore[0], f);
		strOut += String.format("  阳气:%d(%2.1f％)。\n\n", m_info.yyScore[1], 100.0 - f);
		strOut += String.format("※日主综合得分：%d。 ", m_info.score);

		// A special pattern is reported only when one was found and the biange setting is on;
		// otherwise the ends of the scale are described as following the strong or weak side.
		if (m_info.bianGe != -1 && m_set.bianGe)
		{
			//变格
			if (m_info.riYong >= ryTruo && m_info.riYong <= ryTwang)
				strOut += String.format("日元%s，", RiYuan[m_info.riYong]);
			else if (m_info.riYong == ryCwang)
				strOut += "日元极旺，";
			else
				strOut += "日元极弱，";
			strOut += "命局入" + new String(BianGeStr[m_info.bianGe]) + "(以变格论命)，";
		}
		else
		{
			//非变格
			if (m_info.riYong >= ryTruo && m_info.riYong <= ryTwang)
				strOut += String.format("日元%s，", RiYuan[m_info.riYong]);
			else if (m_info.riYong == ryCwang)
				strOut += "日元极旺，以从旺看，";
			else
				strOut += "日元极弱，以从弱看，";
		}
		// Entries 0 and 1 of each wsYong row are printed as favourable and entries 2 and 3 as
		// unfavourable, each with its ten-god group.
		strOut += String.format("喜用%s，%s(%s、%s)。",
				Global.WuXingJ[m_info.wsYong[ysXiYong][0]],
				Global.WuXingJ[m_info.wsYong[ysXiYong][1]],
				Global.ShiShenJ[m_info.wsYong[ysChouJi][0]],
				Global.ShiShenJ[m_info.wsYong[ysChouJi][1]]);
		strOut += String.format("忌仇%s，%s(%s、%s)。\n",
				Global.WuXingJ[m_info.wsYong[ysXiYong][2]],
				Global.WuXingJ[m_info.wsYong[ysXiYong][3]],
				Global.ShiShenJ[m_info.wsYong[ysChouJi][2]],
				Global.ShiShenJ[m_info.wsYong[ysChouJi][3]]);

		// Seasonal states step round the cycle from the month element by +1, +4, +3, +2, matching
		// the wangxiangid offsets above.
		i = Global.DiZhiwx[m_info.Gz[1] % 12] / 2;
		strOut += String.format("  %s%s生于%s月，%s旺、",
				Global.TianGan[m_info.Gz[2] % 10],
				Global.WuXingJ[Global.TianGanwxJ[m_info.Gz[2] % 10]],
				Global.DiZhi[m_info.Gz[1] % 12],
				Global.WuXingJ[i]);

		strOut += String.format("%s相、",
				Global.WuXingJ[(i + 1) % 5]);
		strOut += String.format("%s休、", Global.WuXingJ[(i + 4) % 5]);
		strOut += String.format("%s囚、", Global.WuXingJ[(i + 3) % 5]);
		strOut += String.format("%s死。", Global.WuXingJ[(i + 2) % 5]);

		// Month branches 0..2 and 6..8 add the cold and hot season notes; other months add
		// nothing.
		switch (m_info.Gz[1] % 12)
		{
		case 0:
		case 1:
		case 2:
			strOut += "   生于寒冷冬季，八字可适当借火调候。";
			break;
		case 6:
		case 7:
		case 8:
			strOut += "   生于炎热夏季，八字可适当借水调候。";
			break;
		}

		m_adapter = ArrayAdapter.createFromResource(
				m_activi,
				R.array.id8300,
				android.R.layout.simple_spinner_item);
		int arrayIndex;
		// Item index: 12 items per day stem (0 read as 10, so 1..10) plus the month branch rotated
		// down by 3; day stem 3 with month branch 2 reads 11 + 24 = 35, and indexes reach 119.
		int shi = (m_info.Gz[1] % 12) - 3;
		if (shi < 0) shi += 12;
		int tiangan = m_info.Gz[2] % 10;
		if (tiangan == 0) tiangan = 10;
		arrayIndex = (shi + (tiangan - 1) * 12);

		strOut += "\n  调候用神：";
		strOut += (String) m_adapter.getItem(arrayIndex);

		strOut += "\n\n";
		return (strOut);
	}
	//八字基本排列及日元、喜用简述
	public String BaZiDecString()
	{
		// Short chart summary: sex prefix, the four pillars, element counts with and without
		// hidden stems, the strength label and the first two favourable elements. It reads only
		// m_info, m_input and m_set, so it can be called after run() without touching m_strOut.
		String strO1, strO2, strO3;
		String strOut = "";
		if (m_input.sex)
			strOut += "乾造：";
		else
			strOut += "坤造：";
		strO1 = String.format(" %s%s　", Global.TianGan[m_info.Gz[0] % 10], Global.DiZhi[m_info.Gz[0] % 12]);
		strO2 = String.format("%s%s　", Global.TianGan[m_info.Gz[1] % 10], Global.DiZhi[m_info.Gz[1] % 12]);
		strO3 = String.format("%s%s　", Global.TianGan[m_info.Gz[2] % 10], Global.DiZhi[m_info.Gz[2] % 12]);
		strOut += strO1 + strO2 + strO3;
		strOut += String.format("%s%s\n", Global.TianGan[m_info.Gz[3] % 10], Global.DiZhi[m_info.Gz[3] % 12]);


		//五行个数，分不计藏干与计藏干两种
		strO1 = "五行(不计)：";
		strO2 = "五行(计干)：";
		// wu[1] includes hidden stems, wu[0] counts the branches themselves; each element sums its
		// two slots.
		for (int i = 0; i < 5; i++)
		{
			strO2 += String.format("　%d%s", m_info.wu[1][2 * i] + m_info.wu[1][2 * i + 1], Global.WuXingJ[i]);
			strO1 += String.format("　%d%s", m_info.wu[0][2 * i] + m_info.wu[0][2 * i + 1], Global.WuXingJ[i]);
		}
		strOut += strO2 + "\n" + strO1 + "\n";

		if (m_info.bianGe != -1 && m_set.bianGe)
		{
			//变格
			if (m_info.riYong >= ryTruo && m_info.riYong <= ryTwang)
				strOut += String.format("日元%s，", RiYuan[m_info.riYong]);
			else if (m_info.riYong == ryCwang)
				strOut += "日元极旺，";
			else
				strOut += "日元极弱，";
			strOut += "命局入" + new String(BianGeStr[m_info.bianGe]) + "(以变格论命)，";
		}
		else
		{
			//非变格
			if (m_info.riYong >= ryTruo && m_info.riYong <= ryTwang)
				strOut += String.format("日元%s，", RiYuan[m_info.riYong]);
			else if (m_info.riYong == ryCwang)
				strOut += "日元极旺，以从旺看，";
			else
				strOut += "日元极弱，以从弱看，";
		}
		strOut += String.format("喜用%s，%s\n",
				Global.WuXingJ[m_info.wsYong[ysXiYong][0]],
				Global.WuXingJ[m_info.wsYong[ysXiYong][1]]);

		return (strOut);
	}
	//八字五行力量计分
	private void Bzping()
	{
		//地支藏干各自的力量
		String[] ganxing = {"1230", "30", "090318",
				"300707", "30", "091803",
				"093005", "0930", "031809",
				"103003", "30", "090318"
		};
		//三合局地支，每三个为一组
		short[] tgsenban = {9, 1, 5, 0, 4, 8, 3, 7, 11, 6,
				10, 2
		};

		// Weights by ten-god index of a stem relative to yueGan, the month's main stem; stems and
		// hidden stems add weight times their share to their element slot.
		double[] base = {2.00, 1.75, 0.90, 1.00, 0.70, 0.80, 0.50, 0.60, 1.50, 1.25};
		int[] arrCS = new int[2];
		String strO1;

		int pro = m_info.Gz[2] % 10;
		int button = m_info.Gz[1] % 12;
		byte wxgz = Global.TianGanwx[pro];
		byte yueNum = Global.DiZhiwx[button];

		//月令本气天干
		short[] onssenban = { 9, 0, 6, 1, 2, 5, 3, 4, 6, 7, 8, 5
		                    };
		// Main stem of the month branch from the local onssenban table; branch 0 gives stem 9. The
		// day score starts at base * 36, e.g. 72 when the day stem has index 0 relative to it.
		short yueGan = onssenban[m_info.Gz[1] % 12];
		float dScore = (float)(base[shiShenIndex(m_info.Gz[2], yueGan)] * 36.0);

		//日干在四支的十二长生
		for (int i = 1; i <= 4; i++)
		{
			// Each pillar's branch is placed in the day stem's twelve-stage cycle: stages 0, 2, 3,
			// 4 add 18, stages 5, 6, 7, 9 subtract 18, the rest add nothing, so this part moves
			// the score by at most 72 either way.
			button = jisheng12(m_info.Gz[2] % 10, m_info.Gz[i - 1] % 12);
			switch (button)
			{
			case 0 :
			case 2 :
			case 3 :
			case 4 :
				dScore += 18; break;
			case 5 :
			case 6 :
			case 7 :
			case 9 :
				dScore -= 18; break;
			default:
				break;
			}
		}
		// Only this starting score is kept; Bzping2 later adds support minus drain to it.
		m_info.tagScore = (short) dScore;
		//天干及地支藏干的五行力量
		for (int i = 0; i < 4; i++)
		{
			// Each stem counts once in both wu rows and adds base * 36 to its slot; each branch
			// counts once only in wu[0], while its hidden stems count in wu[1] and add weight *
			// base, e.g. branch 0 adds 12 * base to stem 1's slot and 30 * base to stem 9's. These
			// are additions to m_info, so ZeroData must have cleared it.
			pro = m_info.Gz[i] % 10;
			byte wx = Global.TianGanwx[pro];
			m_info.wu[0][wx] += 1;
			m_info.wu[1][wx] += 1;
			short yxjs = (short)(int)(base[shiShenIndex(m_info.Gz[i], yueGan)] * 36.0);
			m_info.wuXing[wx] += yxjs;
			pro = m_info.Gz[i] % 12;
			wx = Global.DiZhiwx[pro];
			m_info.wu[0][wx] += 1;
			strO1 = ZhiCang[m_info.Gz[i] % 12];
			String strC = ganxing[m_info.Gz[i] % 12];
			for (int j = 0; j < strO1.length(); j++)
			{
				pro = Integer.parseInt(strO1.substring(j, j + 1));
				wx = Global.TianGanwx[pro];
				m_info.wu[1][wx] += 1;
				yxjs = (short)(int)(Integer.parseInt(strC.substring(2 * j, 2 * j + 2)) * base[shiShenIndex(pro, yueGan)]);
				m_info.wuXing[wx] += yxjs;
			}
		}
		//地支三合、三会成局
		int gugei = 0;
		int bigType = 0;
		int bigPro = 0;
		for (int i = 0; i < 2; i++)
		{
			button = m_info.Gz[i] % 12;
			if (button == 0) button = 12;
			if (bigType != 0) break;
			for (int j = i + 1; j < 3; j++)
			{
				int zhi2 = m_info.Gz[j] % 12;
				if (zhi2 == 0) zhi2 = 12;
				if (bigType != 0) break;
				for (int k = j + 1; k < 4; k++)
				{
					int zhi3 = m_info.Gz[k] % 12;
					if (zhi3 == 0) zhi3 = 12;
					arrCS[0] = button * zhi2 * zhi3;
					arrCS[1] = button + zhi2 + zhi3;
					if (arrCS[0] == 231 && arrCS[1] == 21)
					{
						//寅午戌三合火局
						gugei = 2;
						bigType = 1;
						bigPro = 0;
						break;
					}
					else
					if (arrCS[0] == 384 && arrCS[1] == 24)
					{
						//亥卯未三合木局
						gugei = 1;
						bigType = 1;
						bigPro = 0;
						break;
					}
					else
					if (arrCS[0] == 120 && arrCS[1] == 18)
					{
						//巳酉丑三合金局
						gugei = 4;
						bigType = 1;
						bigPro = 0;
						break;
					}
					else
					if (arrCS[0] == 45 && arrCS[1] == 15)
					{
						//申子辰三合水局
						gugei = 0;
						bigType = 1;
						bigPro = 0;
						break;
					}
					else
					if (arrCS[0] == 24 && arrCS[1] == 15)
					{
						//亥子丑三会水
						gugei = 0;
						bigType = 1;
						bigPro = 1;
						break;
					}
					else
					if (arrCS[0] == 60 && arrCS[1] == 12)
					{
						//寅卯辰三会木
						gugei = 1;
						bigType = 1;
						bigPro = 1;
						break;
					}
					else
					if (arrCS[0] == 336 && arrCS[1] == 21)
					{
						//巳午未三会火
						gugei = 2;
						bigType = 1;
						bigPro = 1;
						break;
					}
					else
					if (arrCS[0] == 990 && arrCS[1] == 30)
					{
						//申酉戌三会金
						gugei = 4;
						bigType = 1;
						bigPro = 1;
						break;
					}
				}
			}
		}
		//辰戌丑未四支俱全
		int zhiYear = m_info.Gz[0] % 12;
		int zhiMonth = m_info.Gz[1] % 12;
		int zhiDay = m_info.Gz[2] % 12;
		int zhiHour = m_info.Gz[3] % 12;
		arrCS[0] = zhiYear * zhiMonth * zhiDay * zhiHour;
		arrCS[1] = zhiYear + zhiMonth + zhiDay + zhiHour;
		if (arrCS[0] == 880 && arrCS[1] == 26)
		{
			gugei = 3;
			bigType = 1;
			bigPro = 1;
		}
		//成局加分
		if (bigType != 0)
		{
			// Bonus size 150 for element 3, 120 when bigPro is set, else 81, scaled by the base
			// weight of stem gugei * 2 - 1 (-1 wraps to 9) relative to yueGan, capped at 1, and
			// split evenly over two slots. Size 81 with weight 0.9 gives 72, so 36 per slot; an
			// odd product loses 1 in the split.
			int bkg;
			if (gugei == 3) bkg = 150;
			else if (bigPro != 0) bkg = 120;
			else bkg = 81;
			pro = gugei * 2 - 1;
			if (pro < 0) pro += 10;
			pro = shiShenIndex(pro, yueGan);
			dScore = (float)base[pro];
			if (dScore > 1) dScore = 1;
			short addScore = (short)(int)(bkg * dScore);
			m_info.wuXing[gugei * 2 + 1] += (short)(addScore / 2);
			m_info.wuXing[gugei * 2] += (short)(addScore / 2);
		}

		//未成局时按半合加分
		if (bigType == 0)
		{
			// Without a full set, each of the first three branches looks for a later branch in its
			// tgsenban group of three: the first or last member pairs only with the middle one,
			// the middle with either end. Each pairing adds 45 times the capped weight split over
			// two slots; arrCS[0] holds the last element credited, so one element is not credited
			// twice in a row.
			arrCS[0] = -1;
			int partnerA = 0;
			int partnerB = 0;
			for (int i = 0; i < 3; i++)
			{
				button = m_info.Gz[i] % 12;
				for (pro = 0;  pro < 12;  pro++)
				{
					// All twelve branch values occur once in tgsenban, so partnerA and partnerB
					// are always set for the current branch.
					if (button != tgsenban[pro]) continue;
					switch (pro % 3)
					{
					case 0 :
						partnerA = tgsenban[pro + 1];
						partnerB = -1;
						break;
					case 1 :
						partnerA = tgsenban[pro - 1];
						partnerB = tgsenban[pro + 1];
						break;
					case 2 :
						partnerA = tgsenban[pro - 1];
						partnerB = -1;
						break;
					}
					// Group number is the element, except group 3, which maps to element 4.
					gugei = pro / 3;
					if (gugei == 3) gugei = 4;
					break;
				}

				for (int j = i + 1; j < 4; j++)
				{
					button = m_info.Gz[j] % 12;
					if ((button == partnerA || button == partnerB) && gugei != arrCS[0])
					{
						arrCS[0] = gugei;
						pro = gugei * 2 - 1;
						if (pro < 0) pro += 10;
						pro = shiShenIndex(pro, yueGan);
						dScore = (float)base[pro];
						if (dScore > 1) dScore = 1;
						short addScore = (short)(int)(dScore * 45.0F);
						m_info.wuXing[2 * gugei + 1] += (short)(addScore / 2);
						m_info.wuXing[2 * gugei] += (short)(addScore / 2);
					}
				}
			}
		}
		//五行个数合计
		for (int i = 0; i < 5; i++)
		{
			// Per-element totals of both count rows, narrowed to byte.
			m_info.wuJ[0][i] = (byte) (m_info.wu[0][2 * i] + m_info.wu[0][2 * i + 1]);
			m_info.wuJ[1][i] = (byte) (m_info.wu[1][2 * i] + m_info.wu[1][2 * i + 1]);
		}
		//十神个数
		int shiShen2;
		// Ten-god counts relative to the day stem: other stems count in both rows, each branch's
		// main stem in row 0 and its hidden stems in row 1.
		for (int i = 0; i < 4; i++)
		{
			if (i != 2)
			{
				shiShen2 = shiShenIndex(m_info.Gz[2] % 10, m_info.Gz[i] % 10);
				m_info.shi[0][shiShen2] += 1;
				m_info.shi[1][shiShen2] += 1;
			}

			shiShen2 = shiShenIndex(m_info.Gz[2] % 10, Global.DiBenGan[m_info.Gz[i] % 12]);
			m_info.shi[0][shiShen2] += 1;

			strO1 = ZhiCang[m_info.Gz[i] % 12];

			for (int j = 0; j < strO1.length(); j++)
			{
				button = Integer.parseInt(strO1.substring(j, j + 1));
				shiShen2 = shiShenIndex(m_info.Gz[2] % 10, button);
				m_info.shi[1][shiShen2] += 1;
			}
		}
		for (int i = 0; i < 5; i++)
		{
			m_info.shiJ[0][i] = (byte)(m_info.shi[0][2 * i] + m_info.shi[0][2 * i + 1]);
			m_info.shiJ[1][i] = (byte)(m_info.shi[1][2 * i] + m_info.shi[1][2 * i + 1]);
		}

	}
	//日主强弱、格局与喜用神
	private void Bzping2()
	{
		// Derives yin/yang totals, per-ten-god strength, the month-based structure list, the
		// special pattern, and with m_yongAuto the strength class and favourable order, ending in
		// BaZiSort. Bzping's counts, computeHeHua's relations and run()'s per-pillar fields must
		// already be in place.
		int pro;
		int yxjs;
		byte[] geYong = new byte[5];
		//阴阳力量
		m_info.yyScore[1] = 0;
		m_info.yyScore[0] = 0;
		// Even slots sum into yyScore[0], odd slots into yyScore[1].
		for (pro = 0; pro < 10; pro++) m_info.yyScore[pro % 2] += m_info.wuXing[pro];

		//各十神的力量
		for (int i = 0; i < 10; i++)
		{
			// A ten-god's strength is that of the stem slot holding that relation to the day stem,
			// found through Ssheng_Tgan.
			pro = Ssheng_Tgan(m_info.Gz[2], (short)i);
			byte wx = Global.TianGanwx[pro];
			m_info.shiShen[i] = m_info.wuXing[wx];
		}
		//由月支藏干取格局
		String strO1 = ZhiCang[m_info.Gz[1] % 12];
		int guju = 0;
		for (int j = 0; j < strO1.length(); j++)
		{
			int gj = jisheng12(m_info.Gz[2] % 10, m_info.Gz[1] % 12);
			if (gj == 3 || gj == 4)
			{
				m_info.geJu[guju++] = (short)(gj - 3);
				break;
			}
			int gan = Integer.parseInt(strO1.substring(j, j + 1));
			for (int j2 = 1; j2 <= 4; j2++)
			{
				if (gan == m_info.Gz[j2 - 1] % 10)
				{
					pro = shiShenIndex(m_info.Gz[2], gan);
					if (pro > 1)
					{
						m_info.geJu[guju++] = (short)pro;
						break;
					}
				}
			}
		}
		m_info.geJu[guju] = -1;

		//变格
		m_info.bianGe = SearchBianGe(geYong);
		// These five-group sums are made after SearchBianGe, which reads Bzping's wuJ and shiJ
		// instead.
		for (int i = 0; i < 5; i++)
		{
			m_info.wuXingJ[i] = (short)(m_info.wuXing[2 * i] + m_info.wuXing[2 * i + 1]);
			m_info.shiShenJ[i] = (short)(m_info.shiShen[2 * i] + m_info.shiShen[2 * i + 1]);
		} 

		// Day-master score = tagScore + support groups (0, 4) - drain groups (1..3).
		int shengZhu = m_info.shiShenJ[0] + m_info.shiShenJ[4];
		int keXie = m_info.shiShenJ[1] + m_info.shiShenJ[2] + m_info.shiShenJ[3];
		pro = m_info.tagScore + (shengZhu - keXie);
		m_info.score = (short)pro;

		//按综合得分定日元强弱
		yxjs = keXie;
		// Classes by score: 0..71 ryHe, 72..143 ryPwang, -72..-1 ryPruo, below -72 ryTruo, above
		// 143 ryTwang; every integer falls in one range. Below -235 or above 305, with congGe and
		// the day stem's wang condition, riYong becomes ryCruo or ryCwang. A score of -100 gives
		// ryTruo in both fields.
		if (m_yongAuto)
		{
			if (pro >= 0 && pro <= 71)
			{
				m_info.riYuan = ryHe;
				m_info.riYong = ryHe;
			}
			else if (pro >= 72 && pro <= 143)
			{
				m_info.riYuan = ryPwang;
				m_info.riYong = ryPwang;
			}
			else if (pro >= -72 && pro <= -1)
			{
				m_info.riYuan = ryPruo;
				m_info.riYong = ryPruo;
			}
			else if (pro < -72)
			{
				m_info.riYuan = ryTruo;
				m_info.riYong = ryTruo;
				yxjs = Global.DiBenGan[m_info.Gz[1] % 12];
				if (m_set.congGe && m_info.tian[2].wang >= 2 && pro < -235)
				{
					m_info.riYong = ryCruo;
				}
				if (pro < -235)
				{
					m_info.riYuan = ryCwang;
				}
			}
			else if (pro > 143)
			{
				m_info.riYuan = ryTwang;
				m_info.riYong = ryTwang;
				yxjs = Global.DiBenGan[m_info.Gz[1] % 12];
				if (m_set.congGe && m_info.tian[2].wang < 2 && pro > 305)
				{
					m_info.riYong = ryCwang;
				}
				if (pro > 305)
				{
					m_info.riYuan = ryCruo;
				}
			}
		}

		//按日元强弱取用神五行，再排喜忌
		if (m_yongAuto)
		{
			// First favourable element from the day element rigan: ryCwang, ryPruo and ryHe take
			// (rigan + 4) % 5, ryTruo takes rigan, ryPwang and ryCruo take (rigan + 2) % 5,
			// ryTwang takes (rigan + 3) % 5.
			int rigan = Global.TianGanwx[m_info.Gz[2] % 10] / 2;
			switch (m_info.riYong)
			{
			case ryCwang:
			case ryPruo:
				yxjs = (rigan + 4) % 5;
				break;

			case ryTruo:
				yxjs = rigan;
				break;

			case ryHe:
				yxjs = (rigan + 4) % 5;
				break;

			case ryPwang:
			case ryCruo:
				yxjs = (rigan + 2) % 5;
				break;

			case ryTwang:
				yxjs = (rigan + 3) % 5;
				break;

			default:
				break;
			}

			m_info.wsYong[ysXiYong][0] = (byte) yxjs;
			// Group of that element, (element - rigan) mod 5; rigan 1 with element 0 gives 4.
			// SearchSiShen reads this entry, so it is written first.
			pro = m_info.wsYong[ysXiYong][0] - rigan;
			if (pro < 0) pro = pro + 5;
			m_info.wsYong[ysChouJi][0] = (byte) pro;
			SearchSiShen();
			//入变格时按变格的喜忌
			if (m_info.bianGe > -1 && m_set.bianGe)
			{
				// A special pattern replaces all five entries with geYong, each group recomputed
				// the same way.
				for (int i = 0; i < 5; i++)
				{
					m_info.wsYong[ysXiYong][i] = geYong[i];
					pro = m_info.wsYong[ysXiYong][i] - rigan;
					if (pro < 0) pro += 5;
					m_info.wsYong[ysChouJi][i] = (byte) pro;
				}
			}
		}
		// Sorting runs whether or not m_yongAuto is set.
		BaZiSort();
	}
	//十神喜忌
	private void SearchSiShen()
	{

		// bSiShen row g lists the four groups that follow first group g; each becomes an element
		// by adding the day element mod 5. Day element 1 with first group 4 gives groups 0, 2, 1,
		// 3 and elements 1, 3, 2, 4.
		byte[][]bSiShen = {{4, 3, 2, 1},
				{2, 4, 0, 3}, {1, 0, 4, 3},
				{2, 0, 4, 1}, {0, 2, 1, 3}};
		// Full five-group orders for ryCwang and ryCruo; row i begins with group i.
		byte[][]bSiShenD = {{0, 4, 3, 2, 1},
				{1, 0, 4, 3, 2}, {2, 1, 0, 4, 3},
				{3, 2, 0, 4, 1}, {4, 0, 2, 3, 1}};

		int i = 4, j, shishenWX = 0;
		// ryJruo and ryJwang share these values.
		if (m_info.riYong == ryCwang || m_info.riYong == ryCruo)
		{
			// For ryCwang row 0 is chosen only when group 0 outweighs group 4, else row 4 stays;
			// for ryCruo the strongest of groups 1, 2, 3 is chosen, ties going to the lower index.
			if (m_info.riYong == ryCwang)
			{
				if (m_info.shiShenJ[0] > m_info.shiShenJ[4])
					i = 0;
			}
			else
			{
				if (m_info.shiShenJ[2] > m_info.shiShenJ[1])
					i = 2;
				else
					i = 1;
				if (m_info.shiShenJ[3] > m_info.shiShenJ[i])
					i = 3;
			}
			for (j = 0; j < 5; j++)
			{
				m_info.wsYong[ysChouJi][j] = bSiShenD[i][j];
			}
			shishenWX = Global.TianGanwxJ[m_info.Gz[2] % 10];
			for (j = 0; j < 5; j++)
			{
				m_info.wsYong[ysXiYong][j] = (byte)((bSiShenD[i][j] + shishenWX) % 5);
			}
		}
		else
		{
			shishenWX = Global.TianGanwxJ[m_info.Gz[2] % 10];
			// Entries 1..4 are filled after entry 0, which Bzping2 set.
			for (j = 0; j < 4; j++)
			{
				i = (bSiShen[m_info.wsYong[ysChouJi][0]][j] + shishenWX) % 5;
				m_info.wsYong[ysXiYong][j + 1] = (byte)i;
				i = i - shishenWX;
				if (i < 0) i += 5;
				m_info.wsYong[ysChouJi][j + 1] = (byte) i;
			}
		}
	}
	//八字排序
	private void BaZiSort()
	{
		// Writes index orders ascending by strength: wsSortJ[0] for wuXingJ and wsSortJ[1] for
		// shiShenJ (five each), wsSort[0] for wuXing and wsSort[1] for shiShen (ten each).
		int pro;
		// Strengths are narrowed to short before sorting.
		short[] base = new short[10];
		short[]sortid = new short[10];

		int max = 10;
		for (int j = 0; j < 4; j++)
		{
			if (j < 2)
				max = 5;
			else
				max = 10;
			int scox = 0;
			for (int i = 0; i < max; i++)
			{
				sortid[i] = (short)i;
				switch (j)
				{

				case 0:
					scox = m_info.wuXingJ[i];
					break;

				case 1:
					scox = m_info.shiShenJ[i];
					break;

				case 2:
					scox = m_info.wuXing[i];
					break;

				case 3:
					scox = m_info.shiShen[i];
					break;
				}

				base[i] = (short)scox;
			}
			//从小到大排五行及十神
			for (int i = 0; i < max - 1; i++)
			{
				// Selection sort with sortid swapped alongside; values {30,10,20,10,5} give order
				// 4, 1, 3, 2, 0. Swaps can reorder equal values.
				pro = i;
				scox = i + 1;
				for (int i2 = scox; i2 < max; i2++)
				{
					if (base[i2] < base[pro])
						pro = i2;
				}
				scox = base[pro];
				base[pro] = base[i];
				base[i] = (short)scox;

				scox = sortid[pro];
				sortid[pro] = sortid[i];
				sortid[i] = (short)scox;
			}
			//输出到结构体
			for (int i = 0; i < max; i++)
			{
				pro = sortid[i];
				switch (j)
				{

				case 0:
					m_info.wsSortJ[0][i] = (byte) pro;
					break;

				case 1:
					m_info.wsSortJ[1][i] = (byte) pro;
					break;

				case 2:
					m_info.wsSort[0][i] = (byte) pro;
					break;

				case 3:
					m_info.wsSort[1][i] = (byte) pro;
					break;
				}

			}
		}
	}
	//查找变格，geYong返回该格的五行喜忌顺序
	private short SearchBianGe(byte[] geYong)
	{
		// Tries the special patterns in a fixed order and returns the first match as a BianGeStr
		// index, filling geYong with five elements in preference order; on -1 geYong is left as
		// passed. It reads computeHeHua's triad fields and Bzping's counts, so both must run
		// first.
		short[]shishenarr = {100, 100, 100, 100, 100};
		int riGan = m_info.Gz[2] % 10;
		int yueZhi = m_info.Gz[1] % 12;
		int i, j2;
		int yxjs;
		short sanhe = -1, sanhui = -1;
		// Triad elements may come from any pillar, the last one found winning; -1 means none.
		for (i = 0; i < 4; i++)
		{
			if (m_info.di[i].sanHe > -1) sanhe = m_info.di[i].sanHe;
			if (m_info.di[i].sanHui > -1) sanhui = m_info.di[i].sanHui;
		}

		//曲直格
		if ((riGan == 1 || riGan == 2) && (yueZhi == 3 || yueZhi == 4)
				&& (sanhe == wxMu || sanhui == wxMu) && m_info.wuJ[0][wxJin] == 0)
		{
			// Each of the first five patterns needs a day stem pair (1,2), (3,4), (5,6), (7,8) or
			// (9,0), given month branches, a triad of one element, and a zero wuJ[0] count for one
			// other element; geYong starts with the triad's element.
			geYong[0] = 1;
			geYong[1] = 0;
			geYong[2] = 4;
			geYong[3] = 3;
			geYong[4] = 2;
			return 0;
		}

		//炎上格
		if ((riGan == 3 || riGan == 4) && (yueZhi == 6 || yueZhi == 7)
				&& (sanhe == wxHuo || sanhui == wxHuo) && m_info.wuJ[0][wxShui] == 0)
		{
			geYong[0] = 2;
			geYong[1] = 1;
			geYong[2] = 0;
			geYong[3] = 4;
			geYong[4] = 3;
			return 1;
		}

		//稼穑格
		if ((riGan == 5 || riGan == 6) && (yueZhi == 2 || yueZhi == 5 || yueZhi == 8 || yueZhi == 11)
				&& (sanhe == wxTu || sanhui == wxTu) && m_info.wuJ[0][wxMu] == 0)
		{
			geYong[0] = 3;
			geYong[1] = 2;
			geYong[2] = 1;
			geYong[3] = 0;
			geYong[4] = 4;
			return 2;
		}

		//从革格
		if ((riGan == 7 || riGan == 8) && (yueZhi == 9 || yueZhi == 10)
				&& (sanhe == wxJin || sanhui == wxJin) && m_info.wuJ[0][wxHuo] == 0)
		{
			geYong[0] = 4;
			geYong[1] = 3;
			geYong[2] = 2;
			geYong[3] = 1;
			geYong[4] = 0;
			return 3;
		}

		//润下格
		if ((riGan == 9 || riGan == 0) && (yueZhi == 0 || yueZhi == 1)
				&& (sanhe == wxShui || sanhui == wxShui) && m_info.wuJ[0][wxTu] == 0)
		{
			geYong[0] = 0;
			geYong[1] = 4;
			geYong[2] = 3;
			geYong[3] = 2;
			geYong[4] = 1;
			return 4;
		}

		//月支三合、三会相对日干的十神五行
		yxjs = Global.TianGanwxJ[m_info.Gz[2] % 10];
		int yueHe = m_info.di[1].sanHe;
		if (yueHe > -1) yueHe = (yueHe - yxjs + 5) % 5;
		int yueHui = m_info.di[1].sanHui;
		if (yueHui > -1) yueHui = (yueHui - yxjs + 5) % 5;

		//从财格
		if (m_info.tian[2].wang > 1 &&
				m_info.di[1].shiShenJ == 2 && ((yueHe == 2 || yueHui == 2 || m_info.shiJ[0][2] >= 4) && (m_info.tianShiJ[1] + m_info.tianShiJ[2]) == 3))
		{
			// Patterns 5, 6, 7 need the day stem's wang above 1, the month main stem in the wanted
			// group, a month triad of that group or four or more such items in shiJ[0], and all
			// three non-day stems within the two named tianShiJ groups; geYong is the day element
			// rotated by fixed steps.
			geYong[0] = (byte) ((yxjs + 2) % 5);
			geYong[1] = (byte) ((yxjs + 1) % 5);
			geYong[2] = (byte) yxjs;
			geYong[3] = (byte) ((yxjs + 4) % 5);
			geYong[4] = (byte) ((yxjs + 3) % 5);
			return 5;
		}
		//从杀格
		if (m_info.tian[2].wang > 1 &&
				m_info.di[1].shiShenJ == 3 && ((yueHe == 3 || yueHui == 3 || m_info.shiJ[0][3] >= 4) && (m_info.tianShiJ[3] + m_info.tianShiJ[2]) == 3))
		{
			geYong[0] = (byte) ((yxjs + 3) % 5);
			geYong[1] = (byte) ((yxjs + 2) % 5);
			geYong[2] = (byte) yxjs;
			geYong[3] = (byte) ((yxjs + 4) % 5);
			geYong[4] = (byte) ((yxjs + 1) % 5);
			return 6;
		}
		//从儿格
		if (m_info.tian[2].wang > 1 &&
				m_info.di[1].shiShenJ == 1 && ((yueHe == 1 || yueHui == 1 || m_info.shiJ[0][1] >= 4) && (m_info.tianShiJ[0] + m_info.tianShiJ[1]) == 3))
		{
			geYong[0] = (byte) ((yxjs + 1) % 5);
			geYong[1] = (byte) yxjs;
			geYong[2] = (byte) ((yxjs + 4) % 5);
			geYong[3] = (byte) ((yxjs + 3) % 5);
			geYong[4] = (byte) ((yxjs + 2) % 5);
			return 7;
		}
		//从强格
		if ((m_info.di[1].shiShenJ == 0 || m_info.di[1].shiShenJ == 4)
				&& m_info.tian[2].wang < 2)
		{
			// Pattern 8 needs at least two items in each of groups 0 and 4, six or more together,
			// and none in group 3.
			int is3 = m_info.shiJ[0][0];
			int is4 = m_info.shiJ[0][4];
			if (is3 >= 2 && is4 >= 2 && (is3 + is4) >= 6 && m_info.shiJ[0][3] == 0)
			{
				geYong[0] = (byte) ((yxjs + 4) % 5);
				geYong[1] = (byte) yxjs;
				geYong[2] = (byte) ((yxjs + 2) % 5);
				geYong[3] = (byte) ((yxjs + 3) % 5);
				geYong[4] = (byte) ((yxjs + 1) % 5);
				return 8;
			}

		}
		//从旺格
		if (m_info.tian[2].wang == 0 && m_info.shiJ[0][0] >= 6 && m_info.shiJ[0][3] == 0)
		{
			// Pattern 9 starts with the day element and steps backward round the cycle.
			geYong[0] = (byte) yxjs;
			geYong[1] = (byte) ((yxjs + 4) % 5);
			geYong[2] = (byte) ((yxjs + 3) % 5);
			geYong[3] = (byte) ((yxjs + 2) % 5);
			geYong[4] = (byte) ((yxjs + 1) % 5);
			return 9;
		}
		//半壁格：两种五行各占四个
		int zongshu = 0;
		for (i = 0; i < 5; i++)
		{
			if (m_info.wuJ[0][i] == 4)
			{
				shishenarr[zongshu] = (short) i;
				zongshu++;
			}
		}
		if (zongshu == 2)
		{
			geYong[0] = (byte)shishenarr[0];
			geYong[1] = (byte)shishenarr[1];
			//其余三种五行按从小到大补齐
			int cnt = 2;
			for (i = 0; i < 5 && cnt < 5; i++)
			{
				for (j2 = 0; j2 < cnt; j2++)
					if (i == shishenarr[j2]) break;
				if (j2 == cnt)
				{
					shishenarr[cnt] = (short)i;
					cnt++;
					i = -1;
				}
			}
			geYong[2] = (byte)shishenarr[2];
			geYong[3] = (byte)shishenarr[3];
			geYong[4] = (byte)shishenarr[4];
			return 10;
		}
		//两神成象格
		zongshu = 0;
		// Pattern 11: exactly two elements present, adjacent on the cycle (difference 1 or 4 mod
		// 5), with the month main stem in group 0, 4 or 1.
		if (m_info.wuJ[0][0] > 0) shishenarr[zongshu++] = 0;
		if (m_info.wuJ[0][1] > 0) shishenarr[zongshu++] = 1;
		if (m_info.wuJ[0][2] > 0) shishenarr[zongshu++] = 2;
		if (m_info.wuJ[0][3] > 0) shishenarr[zongshu++] = 3;
		if (m_info.wuJ[0][4] > 0) shishenarr[zongshu++] = 4;
		if (zongshu == 2)
			if (m_info.di[1].shiShenJ == 0 || m_info.di[1].shiShenJ == 4 || m_info.di[1].shiShenJ == 1)
			{
				zongshu = shishenarr[0] - shishenarr[1];
				if (zongshu < 0) zongshu = zongshu + 5;
				if (zongshu == 1 || zongshu == 4)
				{
					geYong[0] = (byte) yxjs;
					geYong[1] = (byte) ((yxjs + 4) % 5);
					geYong[2] = (byte) ((yxjs + 3) % 5);
					geYong[3] = (byte) ((yxjs + 2) % 5);
					geYong[4] = (byte) ((yxjs + 1) % 5);
					return 11;
				}
			}
		//化气格：日干与月干或时干相合，和与积判断是哪一对
		int i4 = 0, i5 = 0, i6 = 0;
		// Stems are read as 1..10 (0 becomes 10) and the month-day and day-hour pairs are found by
		// sum and product: 1 and 6 give 7 and 6, 2 and 7 give 9 and 14, 3 and 8 give 11 and 24, 4
		// and 9 give 13 and 36, 5 and 10 give 15 and 50.
		i4 = m_info.Gz[1] % 10;
		if (i4 == 0) i4 = 10;
		i5 = m_info.Gz[2] % 10;
		if (i5 == 0) i5 = 10;
		i6 = m_info.Gz[3] % 10;
		if (i6 == 0) i6 = 10;
		shishenarr[0] = (short)(i4 + i5);
		shishenarr[1] = (short)(i4 * i5);
		shishenarr[2] = (short)(i5 + i6);
		shishenarr[3] = (short)(i5 * i6);
		i4 = m_info.Gz[1] % 12;
		// Pattern 12 needs the month branch in 2, 5, 8 or 11 (i4 % 3 == 2) and no item of wxMu;
		// the later pairs each need two given month branches and no item of one element.
		if ((shishenarr[0] == 7 && shishenarr[1] == 6 || shishenarr[2] == 7 && shishenarr[3] == 6) && i4 % 3 == 2
				&& m_info.wuJ[0][wxMu] == 0)
		{
			geYong[0] = 3;
			geYong[1] = 2;
			geYong[2] = 1;
			geYong[3] = 0;
			geYong[4] = 4;
			return 12; //甲己化土格
		}
		i4 = m_info.Gz[1] % 12;
		if ((shishenarr[0] == 9 && shishenarr[1] == 14 || shishenarr[2] == 9 && shishenarr[3] == 14) && (i4 == 9 || i4 == 10)
				&& m_info.wuJ[0][wxHuo] == 0)
		{
			geYong[0] = 4;
			geYong[1] = 3;
			geYong[2] = 2;
			geYong[3] = 1;
			geYong[4] = 0;
			return 13; //乙庚化金格
		}
		i4 = m_info.Gz[1] % 12;
		if ((shishenarr[0] == 11 && shishenarr[1] == 24 || shishenarr[2] == 11 && shishenarr[3] == 24) && (i4 == 0 || i4 == 1)
				&& m_info.wuJ[0][wxTu] == 0)
		{
			geYong[0] = 0;
			geYong[1] = 4;
			geYong[2] = 3;
			geYong[3] = 2;
			geYong[4] = 1;
			return 14;	// 丙辛化水格
		}
		i4 = m_info.Gz[1] % 12;
		if ((shishenarr[0] == 13 && shishenarr[1] == 36 || shishenarr[2] == 13 && shishenarr[3] == 36) && (i4 == 3 || i4 == 4)
				&& m_info.wuJ[0][wxJin] == 0)
		{
			geYong[0] = 1;
			geYong[1] = 0;
			geYong[2] = 4;
			geYong[3] = 3;
			geYong[4] = 2;
			return 15; //丁壬化木格
		}
		i4 = m_info.Gz[1] % 12;
		if ((shishenarr[0] == 15 && shishenarr[1] == 50 || shishenarr[2] == 15 && shishenarr[3] == 50) && (i4 == 6 || i4 == 7)
				&& m_info.wuJ[0][wxShui] == 0)
		{
			geYong[0] = 2;
			geYong[1] = 1;
			geYong[2] = 0;
			geYong[3] = 4;
			geYong[4] = 3;
			return 16; //戊癸化火格
		}
		return -1;
	}

	//天干五合，地支冲、刑、六合、害、三合、三会、三刑
	private void computeHeHua()
	{
		//六合
		int[]Z6 = {1, 2, 3, 0, 4, 11, 5, 10, 6, 9, 7, 8};
		//六害
		int[]Z5 = {1, 8, 2, 7, 3, 6, 4, 5, 9, 0, 10, 11};
		//三合，每三个为一组
		int[]Z1 = {9, 1, 5, 0, 4, 8, 3, 7, 11, 6, 10, 2};

		// Records relations among the four pillars in tian[].he and the di[] fields, all reset to
		// -1 first. Later matches overwrite earlier ones, so each field keeps only the last
		// relation found for its pillar. Z6 and Z5 hold partner branches in adjacent pairs, Z1
		// holds groups of three; each contains all twelve branch values once, so every lookup
		// below finds its branch.
		int[]pos = new int [5];
		for (int i = 0; i < 4; i++)
		{
			m_info.tian[i].he = -1;
			m_info.di[i].chong = -1;
			m_info.di[i].xing = -1;
			m_info.di[i].hai = -1;
			m_info.di[i].liuHe = -1;
			m_info.di[i].sanHe = -1;
			m_info.di[i].sanHe2 = -1;
			m_info.di[i].sanHui = -1;
			m_info.di[i].sanXing = -1;
		}
		//天干五合
		for (int i = 0; i < 3; i++)
		{
			int gan = m_info.Gz[i] % 10;
			for (int j = i + 1; j < 4; j++)
			{
				int gan2 = m_info.Gz[j] % 10;
				// Stem pairs are matched by raw product and sum, 0 included: 0 and 5 give 0 and 5,
				// 1 and 6 give 6 and 7, up to 4 and 9 giving 36 and 13; both pillars get the pair
				// number 0..4.
				pos[0] = gan * gan2;
				pos[1] = gan2 + gan;
				if (pos[0] == 0 && pos[1] == 5)
				{
					m_info.tian[i].he = 0;
					m_info.tian[j].he = 0;
				}
				else if (pos[0] == 6 && pos[1] == 7)
				{
					m_info.tian[i].he = 1;
					m_info.tian[j].he = 1;
				}
				else if (pos[0] == 14 && pos[1] == 9)
				{
					m_info.tian[i].he = 2;
					m_info.tian[j].he = 2;
				}
				else if (pos[0] == 24 && pos[1] == 11)
				{
					m_info.tian[i].he = 3;
					m_info.tian[j].he = 3;
				}
				else if (pos[0] == 36 && pos[1] == 13)
				{
					m_info.tian[i].he = 4;
					m_info.tian[j].he = 4;
				}
			}
		}
		//地支两两之间的关系
		int heWx = 0;
		for (int i = 0; i < 3; i++)
		{
			int zhi = m_info.Gz[i] % 12;

			// The opposite branch is six steps away; the Z6 and Z5 partners are the neighbour
			// inside each pair, right or left by the index's parity.
			pos[0] = (zhi + 6) % 12;
			for (int k = 0; k <= 11; k++)
			{
				if (Z6[k] == zhi)
				{
					if (k % 2 == 0) pos[1] = Z6[k + 1];
					else
						pos[1] = Z6[k - 1];
				}
				if (Z5[k] == zhi)
				{
					if (k % 2 == 0) pos[2] = Z5[k + 1];
					else
						pos[2] = Z5[k - 1];
				}
			}
			//同一三合局中的另外两支
			for (int k = 0; k <= 11; k++)
			{
				// pos[3] and pos[4] are the other members of the branch's group of three, pos[4]
				// staying -1 for a first or last member; heWx is the group number with 3 mapped to
				// 4.
				if (zhi == Z1[k])
				{
					pos[4] = -1;
					switch (k % 3)
					{
					case 0:
						pos[3] = Z1[k + 1];
						break;
					case 1:
						pos[3] = Z1[k - 1];
						pos[4] = Z1[k + 1];
						break;
					case 2:
						pos[3] = Z1[k - 1];
						break;
					}
					heWx = k / 3;
					if (heWx == 3) heWx = 4;
					break;
				}
			}
			for (int j = i + 1; j < 4; j++)
			{
				int zhi2 = m_info.Gz[j] % 12;
				// Per pair the order is: repeated branch 5, 7, 10 or 0, then clash,
				// six-combination, harm, half-combination and the 1-4 punishment. Clash stores the
				// lower branch by subtracting 6; six-combination and harm store the smaller of the
				// two.
				if (zhi2 == zhi && (zhi == 5 || zhi == 7 || zhi == 10 || zhi == 0))
				{
					//自刑
					m_info.di[i].xing = m_info.di[j].xing = (short)zhi;
				}
				else if (zhi2 == pos[0])
				{
					//冲
					if (zhi2 >= 6) zhi2 -= 6;
					m_info.di[i].chong = m_info.di[j].chong = (short)zhi2;
				}
				else if (zhi2 == pos[1])
				{
					//六合
					if (zhi < zhi2) zhi2 = zhi;
					m_info.di[i].liuHe = m_info.di[j].liuHe = (short)zhi2;
				}
				else if (zhi2 == pos[2])
				{
					//害
					if (zhi < zhi2) zhi2 = zhi;
					m_info.di[i].hai = m_info.di[j].hai = (short)zhi2;
				}
				else if (zhi2 == pos[3] || zhi2 == pos[4])
				{
					//半合
					int banHe = (zhi % 3 != 2 && zhi2 % 3 != 2) ? heWx * 10 : heWx * 10 + 5;
					m_info.di[i].sanHe2 = m_info.di[j].sanHe2 = (short)banHe;
				}
				else if (zhi == 1 && zhi2 == 4 || zhi2 == 1 && zhi == 4)
				{
					//子卯相刑
					m_info.di[i].xing = m_info.di[j].xing = 1;
				}
			}
		}
		//地支三合、三会、三刑
		for (int i = 0; i < 2; i++)
		{
			// Triples use the same product and sum test with 0 read as 12; values 2, 8, 11 give
			// 176 and 21 and values 3, 6, 9 give 162 and 18 for the sanXing entries.
			pos[0] = m_info.Gz[i] % 12;
			if (pos[0] == 0) pos[0] = 12;
			for (int j = i + 1; j < 3; j++)
			{
				pos[1] = m_info.Gz[j] % 12;
				if (pos[1] == 0) pos[1] = 12;
				for (int k = j + 1; k < 4; k++)
				{
					pos[2] = m_info.Gz[k] % 12;
					if (pos[2] == 0) pos[2] = 12;
					pos[3] = pos[0] * pos[1] * pos[2];
					pos[4] = pos[0] + pos[1] + pos[2];
					if (pos[3] == 231 && pos[4] == 21)
					{
						m_info.di[i].sanHe = m_info.di[j].sanHe = m_info.di[k].sanHe = 2;
					}
					else if (pos[3] == 384 && pos[4] == 24)
					{
						m_info.di[i].sanHe = m_info.di[j].sanHe = m_info.di[k].sanHe = 1;
					}
					else if (pos[3] == 120 && pos[4] == 18)
					{
						m_info.di[i].sanHe = m_info.di[j].sanHe = m_info.di[k].sanHe = 4;
					}
					else if (pos[3] == 45 && pos[4] == 15)
					{
						m_info.di[i].sanHe = m_info.di[j].sanHe = m_info.di[k].sanHe = 0;
					}
					else if (pos[3] == 24 && pos[4] == 15)
					{
						m_info.di[i].sanHui = m_info.di[j].sanHui = m_info.di[k].sanHui = 0;
					}
					else if (pos[3] == 60 && pos[4] == 12)
					{
						m_info.di[i].sanHui = m_info.di[j].sanHui = m_info.di[k].sanHui = 1;
					}
					else if (pos[3] == 336 && pos[4] == 21)
					{
						m_info.di[i].sanHui = m_info.di[j].sanHui = m_info.di[k].sanHui = 2;
					}
					else if (pos[3] == 990 && pos[4] == 30)
					{
						m_info.di[i].sanHui = m_info.di[j].sanHui = m_info.di[k].sanHui = 4;
					}
					else if (pos[3] == 176 && pos[4] == 21)
					{
						m_info.di[i].sanXing = m_info.di[j].sanXing = m_info.di[k].sanXing = 2;
					}
					else if (pos[3] == 162 && pos[4] == 18)
					{
						m_info.di[i].sanXing = m_info.di[j].sanXing = m_info.di[k].sanXing = 3;
					}
				}
			}
		}
		//辰戌丑未四支俱全
		pos[0] = m_info.Gz[0] % 12;
		pos[1] = m_info.Gz[1] % 12;
		pos[2] = m_info.Gz[2] % 12;
		// All four raw branches with product 880 and sum 26 set sanHui 3 on every pillar, the same
		// case Bzping scores as element 3.
		pos[3] = pos[0] * pos[1] * pos[2] * (m_info.Gz[3] % 12);
		pos[4] = pos[0] + pos[1] + pos[2] + (m_info.Gz[3] % 12);
		if (pos[3] == 880 && pos[4] == 26)
		{
			m_info.di[0].sanHui = m_info.di[1].sanHui = m_info.di[2].sanHui = m_info.di[3].sanHui = 3;
		}

	}
	//排盘并生成分析结果
	public boolean run(TMlInfo info)
	{
		// Full personal analysis: returns false with m_errMsg set when the date or the name
		// strokes fail, else fills m_info, m_nameinfo and m_strOut. ZeroData must precede GetGz
		// and the counters below, which only add to the cleared arrays.
		main.g_dict.Open(0);
		ReadSet();
		m_input.CopyData(info);
		//公农历时间转换
		if(!DateConvert()) return false;
		//初始化八字结构
		m_info.ZeroData();
		//八字排四柱
		GetGz();
		//姓名信息初始化
		m_nameinfo.ZeroData();
		// Length is taken after trim; calcWuGe reads at most four characters of the same trimmed
		// text.
		m_nameinfo.len = (short)String.valueOf(m_input.name).trim().length();
		m_nameinfo.danfu = m_input.danfu;
		//姓名五格计算
		if(!calcWuGe(m_nameinfo.danfu, String.valueOf(m_input.name).trim(), m_nameinfo.wuge, m_nameinfo.bihua)) return false;

		//各柱十神、十二长生及在月令的旺衰
		byte[]wangxiangid = {0, 1, 4, 3, 2};
		int yueWx = Global.DiZhiwxJ[m_info.Gz[1] % 12];
		int pro;
		// Per pillar: stem ten-god (the day stem gets -1), each stem's twelve-stage position on
		// its own branch, stem and branch seasonal state relative to the month element, the branch
		// main stem's ten-god, and up to three hidden-stem ten-gods. SearchBianGe later reads
		// tianShiJ, di[1].shiShenJ and tian[2].wang from here.
		for (int i = 0; i < 4; i++)
		{
			if ((i != 2))
			{
				m_info.tian[i].shiShen = (byte) shiShenIndex(m_info.Gz[2], m_info.Gz[i]);
				m_info.tian[i].shiShenJ = (byte)(m_info.tian[i].shiShen / 2);
				m_info.tianShi[(m_info.tian[i].shiShen)] += 1;
				m_info.tianShiJ[m_info.tian[i].shiShenJ] += 1;
			}
			else
			{
				m_info.tian[i].shiShen = -1;
				m_info.tian[i].shiShenJ = -1;
			}
			m_info.tian[i].diShi = (byte) jisheng12(m_info.Gz[i] % 10, m_info.Gz[i] % 12);
			// Same offset table as P_MingJu: the month's own element gives 0, one step after it 1,
			// two steps 4.
			int index =  Global.TianGanwxJ[m_info.Gz[i] % 10] - yueWx;
			if(index<0) index+=5;
			m_info.tian[i].wang = wangxiangid[index];
			m_info.di[i].shiShen = (byte) shiShenIndex(m_info.Gz[2] % 10, Global.DiBenGan[m_info.Gz[i] % 12]);
			m_info.di[i].shiShenJ = (byte)(m_info.di[i].shiShen / 2);
			m_info.diShi[0][(m_info.di[i].shiShen)] += 1;
			m_info.diShiJ[0][m_info.di[i].shiShenJ] += 1;
			index =  Global.DiZhiwxJ[m_info.Gz[i] % 12] - yueWx;
			if(index<0) index+=5; 
			m_info.di[i].wang = wangxiangid[index];
			// Unused hidden-stem slots stay -1; a branch with one hidden stem fills slot 0 only.
			for (int k = 0; k < 3; k++) {
				m_info.di[i].shiShen2[k] = -1;
				m_info.di[i].shiShen2J[k] = -1;
			}
			//地支藏干的十神
			String strO1 = ZhiCang[m_info.Gz[i] % 12];
			int jNext = 0;
			// jNext steps j2 by one, and j2 doubles as the slot in shiShen2.
			for(int j2 = 0; j2 < strO1.length(); j2=jNext){
				jNext = j2 + 1;
				pro = Integer.parseInt(strO1.substring(j2, jNext));
				m_info.di[i].shiShen2[j2] = (byte) shiShenIndex(m_info.Gz[2] % 10, pro);
				m_info.di[i].shiShen2J[j2] = (byte)(m_info.di[i].shiShen2[j2] / 2);
				m_info.diShi[1][m_info.di[i].shiShen2[j2]] += 1;
				m_info.diShiJ[1][m_info.di[i].shiShen2J[j2]] += 1;
			}    
		}

		//默认自动选喜用神
		m_yongAuto = true;
		//格式化输出
		LinkDecString();

		return true;
	}
	//生成八字及姓名分析的输出文本
	private void LinkDecString()
	{
		// computeHeHua runs first because SearchBianGe, reached through Bzping2, reads its triad
		// fields. m_strOut is replaced here, then the header, pillars, strength section, name
		// advice and EncNameString's text are appended in that order.
		computeHeHua();
		m_strOut = String.format("%s  ",String.valueOf(m_input.name).trim());
		short gz = m_info.Gz[0];

		String strO1, strO2;
		strO1 = "农历:";
		strO1 += String.format("%s年", m_yiConn.NumToHz(m_iNong[0]));
		strO2 = String.format("%s月", m_yiConn.NumToHz(m_iNong[1]));
		// Month 1 prints under its own name and days 1..10 get a prefix; the hour branch uses
		// GetGz's odd-hour rounding.
		if (m_iNong[1] == 1) strO2 = "正月";
		strO1 += ((m_input.nlrun) ? "闰" + strO2 : strO2);
		strO2 = String.format("%s日", m_yiConn.NumToHz(m_iNong[2]));
		strO1 += ((m_iNong[2] <= 10) ? "初" + strO2 : strO2);
		int pro = m_iNong[3];
		if (2 * (pro / 2) != pro)
		{
			pro++;
			pro %= 24;
		}
		strO2 = String.format("%s时", Global.DiZhi[(pro / 2 + 1) % 12]);
		strO1 += strO2;
		// With no shift only the clock time is printed; otherwise longitude appears as degrees and
		// rounded minutes (116.5 gives 116 and 30), followed by the clock time from m_iGong2 and
		// the shifted time from m_iGong, labelled by iDate.
		if(m_set.iDate==0)
		{
			m_strOut += String.valueOf(m_input.diname).trim();
			strO2 = String.format("\n公历:%d-%d-%d %d:%d" + "(北京时间)\n",
					m_iGong[0], m_iGong[1], m_iGong[2], m_iGong[3], m_iGong[4]);
		}
		else
		{
			m_strOut += String.valueOf(m_input.diname).trim();
			pro = (int)Math.floor(m_input.jingdu);
			//分
			int fv = (int)m_yiConn.Round((m_input.jingdu - pro) * 60, 0);
			m_strOut += String.format(" 经度:%d度%d分\n", pro, fv);
			strO2 = String.format("公历:%d-%d-%d %d:%d" + "(北京时间)\n",
					m_iGong2[0], m_iGong2[1], m_iGong2[2], m_iGong2[3], m_iGong2[4]);
			if(m_set.iDate==1)
				strO2 += String.format("公历:%d-%d-%d %d:%d" + "(真太阳时)\n",
						m_iGong[0], m_iGong[1], m_iGong[2], m_iGong[3], m_iGong[4]);
			else
				strO2 += String.format("公历:%d-%d-%d %d:%d" + "(地方时)\n",
						m_iGong[0], m_iGong[1], m_iGong[2], m_iGong[3], m_iGong[4]);
		}
		m_strOut += strO2;
		m_strOut += strO1;
		if(m_input.sex)
		{
			m_strOut += "\n\n乾造：";
		}
		else
			m_strOut += "\n\n坤造：";
		m_strOut += String.format("  %s%s　", Global.TianGan[m_info.Gz[0] % 10], Global.DiZhi[m_info.Gz[0] % 12]);
		m_strOut += String.format("%s%s　", Global.TianGan[m_info.Gz[1] % 10], Global.DiZhi[m_info.Gz[1] % 12]);
		m_strOut += String.format("%s%s　", Global.TianGan[m_info.Gz[2] % 10], Global.DiZhi[m_info.Gz[2] % 12]);
		m_strOut += String.format("%s%s\n\n", Global.TianGan[m_info.Gz[3] % 10], Global.DiZhi[m_info.Gz[3] % 12]);

		// Bzping only accumulates while automatic selection is on; Bzping2 always runs.
		if(m_yongAuto) Bzping();

		Bzping2();
		m_strOut += P_MingJu();

		m_strOut += "【姓名评论】从您的生辰八字来看，您的名字中";
		// The name advice repeats the first two favourable and the next two unfavourable elements
		// chosen by Bzping2.
		m_strOut += String.format("宜有%s、%s，", Global.WuXingJ[m_info.wsYong[ysXiYong][0]], Global.WuXingJ[m_info.wsYong[ysXiYong][1]]);
		m_strOut += String.format("不能有%s、%s，", Global.WuXingJ[m_info.wsYong[ysXiYong][2]], Global.WuXingJ[m_info.wsYong[ysXiYong][3]]);
		m_strOut += "如此才能平衡先天阴阳五行禀赋，起到扶持个人命运的作用。";
		EncNameString();
	}
	//姓名笔划字库查询，五格及三才的解说
	private void EncNameString()

	{
		// Appends the name block: stroke list, grid layout, each character's meaning and element
		// from the dictionary, the score from NameScore, then grid, three-talent and character
		// text read from resource arrays by computed index.
		TChineseWord conn = new TChineseWord();
		String strO1 = String.format("\n尊姓大名：%s，各字笔画",
				String.valueOf(m_input.name).trim());
		int i;
		String pWord;

		for(i = 0; i < m_nameinfo.len; i++)
		{
			if(i<m_nameinfo.len-1)
				strO1 += String.format("%d、",m_nameinfo.bihua[i]);
			else
				strO1 += String.format("%d。\n\n",m_nameinfo.bihua[i]);
		}

		pWord = String.valueOf(m_input.name).trim();
		// The surname part is one or two characters by danfu; with danfu 0 these substrings need
		// at least three characters.
		if(m_nameinfo.danfu==1)
			strO1 += String.format("    %s    ",pWord.substring(0,1));
		else
			strO1 += String.format("    %s  ",pWord.substring(0,2));
		strO1 += String.format("天格:%02d(%s)\n",m_nameinfo.wuge[0], Global.WuXing[(m_nameinfo.wuge[0] % 10)]);
		if(m_nameinfo.danfu==1)
			strO1 += String.format("    %s    ",pWord.substring(1,2));
		else
			strO1 += String.format("    %s    ",pWord.substring(2,3));
		strO1 += String.format("人格:%02d(%s)\n",m_nameinfo.wuge[1], Global.WuXing[(m_nameinfo.wuge[1] % 10)]);
		// The third grid shows a character only when the name has two characters after the surname
		// part; otherwise blank padding is printed.
		if(m_nameinfo.danfu==1 && m_nameinfo.len==3)
			strO1 += String.format("    %s    ",pWord.substring(2,3));
		else if(m_nameinfo.danfu==0 && m_nameinfo.len==4)
			strO1 += String.format("    %s    ",pWord.substring(3,4));
		else
			strO1 += "　　　　　";
		strO1 += String.format("地格:%02d(%s)\n",m_nameinfo.wuge[2], Global.WuXing[(m_nameinfo.wuge[2] % 10)]);
		strO1 += String.format("    总格:%d(%s)",m_nameinfo.wuge[3], Global.WuXing[(m_nameinfo.wuge[3] % 10)]);
		strO1 += String.format("    外格:%d(%s)\n\n",m_nameinfo.wuge[4], Global.WuXing[(m_nameinfo.wuge[4] % 10)]);
		pWord = String.valueOf(m_input.name).trim();
		// Each found character's element is stored in m_nameinfo.wuXing here, before NameScore
		// reads it; characters not found keep the earlier value.
		for(i = 0; i < m_nameinfo.len ; i++){
			String strO2 = pWord.substring(i,i+1);
			if(main.g_dict.FindWord(strO2, conn))
			{
				if(m_set.iWordLen==0)
				{
					strO1 += String.format("【%s】%d画，",strO2,conn.iKxLen);
				}
				else
				{
					strO1 += String.format("【%s】%d画，",strO2,conn.iGbLen);
				}
				strO1 += String.format("字意：%s（%s）\n",
						conn.sNameExplain,
						Global.WuXingJ[conn.iWx]);
				m_nameinfo.wuXing[i] = (short) conn.iWx;
			}
		}

		//姓名综合评分
		m_nameinfo.score = NameScore();
		// The score line is put in front of the block built so far.
		strO1 = String.format("\n------★★★姓名综合得分：%02d分★★★------\n",m_nameinfo.score) + strO1 + "\n";

		m_adapter = ArrayAdapter.createFromResource(
				m_activi,
				R.array.id1201,
				android.R.layout.simple_spinner_item);

		int wg;
		// Grid texts are read at wuge - 1, which fits grid values 1..81.
		for(i = 0; i < 5; i++)
		{
			wg = m_nameinfo.wuge[i];

			strO1 += String.format("★%s格%d数理含义：",
					Global.WuGeStr[i] , m_nameinfo.wuge[i]);
			strO1 += (String)m_adapter.getItem(wg - 1) + "\n\n";
		}

		//三才配置含义
		int sancai1 = m_nameinfo.wuge[0] % 10;
		if(sancai1 % 2 == 1)
		{
			sancai1++;
			sancai1 %= 10;
		}
		sancai1 = sancai1 / 2;
		if(sancai1 == 0) sancai1 = 5;
		int sancai2 = m_nameinfo.wuge[1] % 10;
		if(sancai2 % 2 == 1)
		{
			sancai2++;
			sancai2 %= 10;
		}
		sancai2 = sancai2 / 2;
		if(sancai2 == 0) sancai2 = 5;
		int sancai3 = (m_nameinfo.wuge[2] % 10);
		if(sancai3 % 2 == 1)
		{
			sancai3++;
			sancai3 %= 10;
		}
		sancai3 = sancai3 / 2;
		if(sancai3 == 0) sancai3 = 5;
		strO1 += String.format("三才配置[%s%s%s]，对人命的诱导和影响：\n",
				Global.WuXingJ[sancai1 % 5],
				Global.WuXingJ[sancai2 % 5],
				Global.WuXingJ[sancai3 % 5]);
		// Indexes, each made 0-based: three-talent text at first * 25 + second * 5 + third
		// (0..124), basic luck at second * 5 + third, success at first * 5 + second, social at
		// second * 5 + fifth. Elements 2, 3, 1 read item 35 of the first array.
		int tianIdx = sancai1 - 1;
		int renIdx = (sancai2 - 1) * 5;
		m_adapter = ArrayAdapter.createFromResource(
				m_activi,
				R.array.id111,
				android.R.layout.simple_spinner_item);
		strO1 += (String)m_adapter.getItem(tianIdx * 25 + renIdx + sancai3 - 1);

		m_adapter = ArrayAdapter.createFromResource(
				m_activi,
				R.array.id1811,
				android.R.layout.simple_spinner_item);
		strO1 += "\n\n【基础运】(人格-地格)" + (String)m_adapter.getItem(sancai3 + renIdx - 1);
		m_adapter = ArrayAdapter.createFromResource(
				m_activi,
				R.array.id1851,
				android.R.layout.simple_spinner_item);

		strO1 += "\n【成功运】(天格-人格)" + (String)m_adapter.getItem(tianIdx * 5 + sancai2 - 1);
		// Fifth grid's element by the same digit rule.
		int waiWx = m_nameinfo.wuge[4] % 10;
		if(waiWx % 2 == 1)
		{
			waiWx++;
			waiWx %= 10;
		}
		waiWx /= 2;
		if(waiWx == 0) waiWx = 5;

		m_adapter = ArrayAdapter.createFromResource(
				m_activi,
				R.array.id1901,
				android.R.layout.simple_spinner_item);
		strO1 += "\n【社交运】(人格-外格)" + (String)m_adapter.getItem(renIdx + waiWx - 1);

		// Character text is read by the second grid's last digit, 0 read as 10, giving items 0..9.
		int renGe = (m_nameinfo.wuge[1] % 10);
		if(renGe == 0) renGe = 10;
		m_adapter = ArrayAdapter.createFromResource(
				m_activi,
				R.array.id1291,
				android.R.layout.simple_spinner_item);

		strO1 += "\n\n附加信息：\n※人格数暗示的性格：" + (String)m_adapter.getItem(renGe - 1);
		// Extra remarks depend on the exact second-grid value; values not listed add nothing.
		switch(m_nameinfo.wuge[1])
		{

		case 3:
		case 5:
		case 6:
		case 11:
		case 13:
		case 15:
		case 16:
		case 21:
		case 23:
		case 24:
		case 25:
		case 31:
		case 32:
		case 35:
		case 37:
		case 41:
			strO1 += String.format("\n※人格数为%d且与天、地两格关系又好者，多得幸福，所从事的事业，莫不顺利，婚姻十分美满，可谓富贵双全之命。", m_nameinfo.wuge[1]);
			break;
		case 4:
		case 9:
		case 10:
		case 14:
		case 19:
		case 20:
		case 22:
		case 34:
		case 44:
			strO1 += String.format("\n※人格数为%d则为凶数，将暗示你遭逢苦难、挫折，是逆境, 孤寒、疾病乃至非命的凶兆。 ", m_nameinfo.wuge[1]);
			break;
		case 7:
		case 8:
		case 17:
		case 18:
			strO1 += String.format("\n※人格数为%d者、一般意志坚强，能于逆境中成功，惟个性生硬，得罪人多。", m_nameinfo.wuge[1]);
			break;
		case 27:
		case 28:
			strO1 += String.format("\n※人格数为%d者，为人欠谦虚，易染病，易遭谤，事业上亦难有建树。", m_nameinfo.wuge[1]);
			break;
		}
		m_strOut += strO1 + "\n\n";
	}
	//计算字串的总笔画
	private int SentenceLen(String sName)
	{
		// Sum of stroke counts of the characters the dictionary finds, Kangxi or simplified by
		// iWordLen; unknown characters add 0, so an empty string gives 0.
		int sentlen;
		TChineseWord tcw = new TChineseWord();
		sentlen = 0;
		for(int i = 0; i < sName.length(); i++)
		{
			String chaz = sName.substring(i, i + 1);
			if (main.g_dict.FindWord(chaz, tcw))
			{
				if (m_set.iWordLen == 0)
					sentlen += tcw.iKxLen;
				else
					sentlen += tcw.iGbLen;
			}
		}
		return sentlen;
	}
	//公司命名
	public String MakeGongSiName(String name1, String name2,
			int wxneed, int midlen, boolean[] isok)
	{
		// Proposes middle stroke groups for a company name made of name1, midlen characters and
		// name2. A total n from GongSiNumber is kept when n plus the prefix and suffix strokes,
		// wrapped above 81, is also in the list; for each kept n, ascending stroke counts are
		// tried and every position lists characters from the Kangxi or simplified table, filtered
		// by the wxneed mask. isok[0] ends false only when no total qualifies.
		int name1num, name2num;
		int i, j, k, t;
		int minusConstant;
		String output2;
		String[] FF = new String[8];
		byte[] listnum = new byte[33];
		short[] num41 = new short[8];
		String strOut, strOut2;
		int flag, found;
		TChineseWord conn = new TChineseWord();

		main.g_dict.Open(1);
		ReadSet();
		//是否可成功命名的标志
		isok[0] = true;
		// Prefix and suffix strokes; 30 with n = 52 gives 82, which wraps to 2.
		minusConstant = SentenceLen(name1 + name2);
		strOut2 = "";
		for(i = 0; i < midlen; i++) strOut2 += "○";
		strOut = String.format("公司基本名：%s%s%s，%d画\n\n",
				name1, strOut2, name2, minusConstant);
		k = 0;
		//中间名笔画与前后缀笔画之和都为吉数的才可取
		for(i = 0; i < 32; i++)
		{
			name1num = GongSiNumber[i] + minusConstant;
			if(name1num > 81)
			{
				name1num = name1num - 81;
				name1num = (name1num % 80) + 1;
			}

			// Linear search; j reaches 32 when the wrapped total is not in the list.
			for(j = 0; j < 32 && name1num != GongSiNumber[j]; j++);
			if(j < 32)
			{
				listnum[k] = GongSiNumber[i];
				k++;
			}
		}
		if(k == 0)
		{
			isok[0] = false;
			strOut += "找不到适用的公司名字！";
			return strOut;
		}
		m_adapter = ArrayAdapter.createFromResource(
				m_activi,
				R.array.id1101,
				android.R.layout.simple_spinner_item);
		strOut += String.format("（可以任意选一小组里面不同笔画的%d个字组合成公司中间名。公司名前缀 + 中间名 + 公司名后缀 = 完整公司名）：\n",
				midlen);
		for(i = 0; i < k; i++)
		{
			found = 0;
			strOut2 = String.format("--------------------------------------\n【%d：%s】\n\n",
					listnum[i], (String)m_adapter.getItem(listnum[i] - 1));
			// For each start j the first midlen - 1 counts are j, j+1, ..., and the last takes the
			// rest, which must be 1..27 and above the count before it; midlen 3, n 24, j 5 gives
			// 5, 6, 13. With midlen 1 the single count is n and the j loop ends after one pass.
			for(j = 1; j <= 28 - midlen; j++)
			{
				//前几个字的笔画依次递增，最后一个字补足总笔画
				num41[0] = (short)j;
				name1num = j;
				for(t = 1; t < midlen - 1; t++)
				{
					num41[t] = (short)(num41[t - 1] + 1);
					name1num += num41[t];
				}
				name2num = listnum[i] - name1num;
				if((name2num >= 1 && name2num <= 27 && name2num > num41[t - 1]) || midlen == 1)
				{
					num41[t] = (short)name2num;
					if(midlen == 1)
					{
						// A total above 27 has no table row and ends the search for this n.
						num41[0] = (short)listnum[i];
						if(num41[0] < 1 || num41[0] > 27)
							break;
					}
					for(name1num = 0; name1num < midlen; name1num++)
					{
						// Row num41 - 1 of the chosen table holds the characters with that many
						// strokes.
						if(m_set.iWordLen == 0)
							output2 = ChGongSiFan[num41[name1num] - 1];
						else
							output2 = ChGongSiJian[num41[name1num] - 1];
						// Each line starts with a four-character prefix such as 05画：, so a length
						// of 4 or less below means no character passed the filters.
						FF[name1num] = String.format("%02d画：", num41[name1num]);
						for(t = 0; t < output2.length(); t++)
						{
							main.g_dict.FindWord(output2.substring(t, t + 1), conn);

							// A character is dropped when its Kangxi count differs from the row
							// (checked only with Kangxi counts) or when wxneed is non-zero and
							// lacks bit conn.iWx; wxneed 5 (bits 0 and 2) keeps elements 0 and 2
							// only.
							flag = 0;
							if(m_set.iWordLen == 0)
							{
								if(conn.iKxLen != num41[name1num])
									flag = 1;
							}

							if(wxneed > 0)
								if((wxneed >> conn.iWx & 1) == 0)
									flag++;
							if(flag == 0)
								FF[name1num] += String.format("%s", conn.sWord);
						}
						//该笔画没有合适的字
						if(FF[name1num].length() <= 4)
							break;
					}
					// A combination is added only when every position found characters.
					if(name1num >= midlen)
					{
						for(t = 0; t < midlen; t++)
							strOut2 += FF[t] + "\n";
						strOut2 += "\n";
						found = 1;
					}
				}
				if(midlen==1)
					break;
			}
			if(found!=0)
			{
				strOut += strOut2;
				// Summary line: n plus the prefix and suffix strokes, the wrapped total, and that
				// total's text from the id1101 array at total - 1.
				name1num = listnum[i] + minusConstant;
				strOut2 = String.format("%d+%d=%d",
						listnum[i], minusConstant, name1num);
				if(name1num > 81)
				{
					name1num = name1num - 81;
					name1num = (name1num % 80) + 1;
				}
				strOut2 += String.format("（%d）%s\n",
						name1num, (String)m_adapter.getItem(name1num - 1));
				strOut += strOut2;
			}
		}
		strOut += "\n=======================================\n";
		strOut += String.format("提示：只要%d个字合起来的笔画数达到以上的任意一组，就可以做为公司的候选中间名。字的排列是任意组合的，不用按顺序，每个字笔画数不一样即可。\n\n",midlen);

		return strOut;
	}

	/**
	 * Bitmask of the first two favourable elements, bit e for element e; elements 1 and 3 give 10.
	 * It has the layout MakeGongSiName tests with (wxneed >> iWx) & 1.
	 */
	public short GetXiYong()
	{
		//喜用神两种五行的位掩码
		short xiyong = 0;
		xiyong |= 1 << m_info.wsYong[ysXiYong][0];
		xiyong |= 1 << m_info.wsYong[ysXiYong][1];
		return xiyong;
	}

	//姓名简要信息，各项以|分隔
	public String GetNameStringInfo()
	{
		// Pipe-separated summary: trimmed name, each character's element, three-talent rating,
		// score, then the five grids with ratings separated by spaces. Num81 and SanCaiNum values
		// index lab2, so they must be 0..2.
		String lab;
		String[] lab2 = {"凶", "平", "吉"};
		int arrCS[] = new int[6];
		lab = String.format("%s|", String.valueOf(m_input.name).trim());
		for(int i = 0; i < m_nameinfo.len; i++)
			lab += String.format("%s", Global.WuXingJ[m_nameinfo.wuXing[i]]);
		lab += "|";
		for(int i = 0; i < 5; i++)
			arrCS[i] = Global.Num81[m_nameinfo.wuge[i] % 81];
		int sancai1 = m_nameinfo.wuge[0] % 10;
		if(sancai1 % 2 == 1)
		{
			sancai1++;
			sancai1 %= 10;
		}
		sancai1 /= 2;
		if(sancai1 == 0) sancai1 = 5;
		int sancai2 = m_nameinfo.wuge[1] % 10;
		if(sancai2 % 2 == 1)
		{
			sancai2++;
			sancai2 %= 10;
		}
		sancai2 /= 2;
		if(sancai2 == 0) sancai2 = 5;
		int sancai3 = (m_nameinfo.wuge[2] % 10);
		if(sancai3 % 2 == 1)
		{
			sancai3++;
			sancai3 %= 10;
		}
		sancai3 /= 2;
		sancai2 = (sancai2 - 1) * 5 + (sancai3 == 0 ? 5 : sancai3) - 1;
		arrCS[5] = Global.SanCaiNum[sancai1 - 1][sancai2];
		lab += String.format("三才%s|",lab2[arrCS[5]]);
		lab += String.format("%d分|", m_nameinfo.score);
		for(int i = 0; i < 5; i++)
			lab += String.format("%s格%d%s ",
					Global.WuGeStr[i], m_nameinfo.wuge[i], lab2[arrCS[i]]);
		return lab;
	}
	//复制内部数据
	public void GetInfo(TBaZiInfo bz, TMlInfo ml, TSetNamePan xt)
	{
		// Fills the caller's objects from the chart, the input and the settings through their
		// CopyData methods.
		bz.CopyData(m_info);
		ml.CopyData(m_input);
		xt.CopyData(m_set);
	}
	public int GetShengXiao()
	{
		// Branch 0..11 of the year pillar.
		return m_info.Gz[0] % 12;
	}
}

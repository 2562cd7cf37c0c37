/*
 * Collects f entries from the static a tables of many classes into two shared arrays: a picks
 * chosen entries by index, while b joins every listed table in order.
 */
package com.google.android.gms.common;

final class e {
    /**
     * Mostly the entry at index 0 of each class's table; id and fl also give their index 1 entry,
     * and io_2, which b includes, is not read here.
     */
    static final f[] a = new f[]{
            eo.a[0], er.a[0], du.a[0], ji.a[0], aq.a[0],
            iw.a[0], dx.a[0], bi.a[0], jf.a[0], iz.a[0],
            dr.a[0], cq.a[0], eg.a[0], s.a[0], cn.a[0],
            ei.a[0], hd.a[0], bf.a[0], gj.a[0], gm.a[0],
            ga.a[0], an.a[0], bu.a[0], bo.a[0], br.a[0],
            gg.a[0], hu.a[0], ah.a[0], ak.a[0],
            df.a[0], cd.a[0], id.a[0], id.a[1], v.a[0],
            p.a[0], hx.a[0], hm.a[0], ha.a[0], ca.a[0],
            fl.a[0], fl.a[1], bl.a[0], bx.a[0], ae.a[0],
            jq.a[0], bc.a[0], g.a[0], ck.a[0], gs.a[0],
            gx.a[0], dc.a[0], el.a[0], hg.a[0], fc.a[0],
            ed.a[0], cz.a[0], jo.a[0], aw.a[0], ez.a[0],
            ii.a[0], jw.a[0], az.a[0], dl.a[0], fg.a[0],
            il.a[0], ab.a[0], ch.a[0], gd.a[0], j.a[0],
            hr.a[0], fy.a[0], ia.a[0], cw.a[0], fp.a[0],
            it.a[0], jc.a[0], iq.a[0], jt.a[0], di.a[0],
            jl.a[0], ew.a[0], do_.a[0], ct.a[0], eu.a[0],
            fv.a[0], y.a[0], gp.a[0], hj.a[0], m.a[0],
            fi.a[0], at.a[0], ea.a[0], fs.a[0], gu.a[0],
            hp.a[0]
    };

    static final f[] b;

    static {
        // Listing order sets the order of entries in b, and reading each a field here makes Java
        // initialize that class first.
        f[][] all = new f[][]{
                eo.a, er.a, io_2.a, du.a, ji.a, aq.a, iw.a, dx.a,
                bi.a, jf.a, iz.a, dr.a, cq.a, eg.a, s.a, cn.a,
                ei.a, hd.a, bf.a, gj.a, gm.a, ga.a, an.a, bu.a,
                bo.a, br.a, gg.a, hu.a, ah.a, ak.a, df.a, cd.a,
                id.a, v.a, p.a, hx.a, hm.a, ha.a, ca.a, fl.a,
                bl.a, bx.a, ae.a, jq.a, bc.a, g.a, ck.a, gs.a,
                gx.a, dc.a, el.a, hg.a, fc.a, ed.a, cz.a, jo.a,
                aw.a, ez.a, ii.a, jw.a, az.a, dl.a, fg.a, il.a,
                ab.a, ch.a, gd.a, j.a, hr.a, fy.a, ia.a, cw.a,
                fp.a, it.a, jc.a, iq.a, jt.a, di.a, jl.a, ew.a,
                do_.a, ct.a, eu.a, fv.a, y.a, gp.a, hj.a, m.a,
                fi.a, at.a, ea.a, fs.a, gu.a, hp.a
        };
        // The first pass sizes the result so it is allocated once, e.g. tables of lengths 1 and 2
        // give a total of 3.
        int total = 0;
        for (f[] table : all) {
            total += table.length;
        }
        f[] combined = new f[total];
        int index = 0;
        // The second pass copies table by table, so b holds the first table's entries at 0..n-1,
        // then the next table's entries, and so on.
        for (f[] table : all) {
            for (f entry : table) {
                combined[index++] = entry;
            }
        }
        b = combined;
    }
}
